#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied to target/aars onto target/classes (the
# test-scoped ones, in target/test-aars, onto target/test-classes), compiles the app's and the
# libraries' resources with Debian's aapt into R classes and target/resources.ap_, and writes the
# test_config.properties through which Robolectric finds them.
set -euo pipefail
base=$(cd "$(dirname "$0")/../.." && pwd)
t=$base/target
rm -rf "$t/aar" "$t/generated-sources/r"
mkdir -p "$t/aar" "$t/classes" "$t/generated-sources/r" "$t/test-classes/com/android/tools"
res_args=() pkgs=()
for f in "$t"/aars/*.aar; do
  d=$t/aar/$(basename "$f" .aar)
  mkdir -p "$d" && (cd "$d" && jar xf "$f")
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [[ -f $j ]] && (cd "$t/classes" && jar xf "$j")
  done
  if [[ -d $d/res ]] && [[ -n $(ls -A "$d/res") ]]; then
    # aapt v1 rejects <id name=.../>, formats on android: attrs and the API 31 android:lStar.
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#(<attr) format="[^"]*" (name="android:)#\1 \2#g' \
      -e '/name="android:lStar"/d' {} +
    res_args+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
rm -rf "$t/classes/META-INF"
# Robolectric's own AARs (androidx.test) hold only classes, which the tests alone need.
for f in "$t"/test-aars/*.aar; do
  d=$t/aar/test/$(basename "$f" .aar)
  mkdir -p "$d" && (cd "$d" && jar xf "$f" classes.jar) && (cd "$t/test-classes" && jar xf "$d/classes.jar")
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk -S "$base/src/main/res" "${res_args[@]}" \
  -A "$base/src/main/assets" -J "$t/generated-sources/r" -F "$t/resources.ap_" --extra-packages "$extra"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=melmelio.volume.booster
PROPS
