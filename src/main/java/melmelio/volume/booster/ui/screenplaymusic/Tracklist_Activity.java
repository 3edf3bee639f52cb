/*
 * Lists the device's songs and shows the current one in a bottom bar, and drives playback by
 * starting PlayMusicService with intents or by sending broadcasts through SettingUtils. onCreate
 * binds the views and registers with EventBus. Once storage read permission is available, initData
 * starts a background load that fills the static listMyMusic and the adapter, and initControl
 * wires up taps. EventBus events then update the UI: string messages change the play icon or the
 * elapsed time, and MyMusic events refresh the bottom bar. The myMusic field is the shared state:
 * it is the song shown in the bar, and its index is what play, next and previous requests send.
 */
package melmelio.volume.booster.ui.screenplaymusic;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;

import com.squareup.picasso.Picasso;

import melmelio.volume.booster.R;
import melmelio.volume.booster.adapter.ListMusicAdapter;
import melmelio.volume.booster.customview.CustomRecyclerView;
import melmelio.volume.booster.services.EvenBusService;
import melmelio.volume.booster.services.PlayMusicService;
import melmelio.volume.booster.ui.Application;
import melmelio.volume.booster.ui.screenequalizer.Equalizer_activity;
import melmelio.volume.booster.ui.screenequalizer.MusicActivity;
import melmelio.volume.booster.ui.screenplaymusic.model.MyMusic;
import melmelio.volume.booster.ui.screenplaymusic.view.PlayMusicActivity;
import melmelio.volume.booster.utils.CommonUtils;
import melmelio.volume.booster.utils.MediaUtils;
import melmelio.volume.booster.utils.RcvItemClickListener;
import melmelio.volume.booster.utils.SettingUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class Tracklist_Activity extends MusicActivity implements View.OnClickListener {
    public ImageView imPlay;
    private ImageView imNext, imPrevious, imSong;
    private TextView tvName, tvArctis;
    private LoadSongAsyncTask loadSongAsyncTask;
    public ListMusicAdapter adapter;
    public RelativeLayout loBottom;
    public TextView tvDurations;
    /**
     * Last elapsed time taken from a progress event. It is handed to the detail screen under "key
     * put intent".
     */
    private float currentPosition = 0f;
    /**
     * Static, so it is shared by every instance. Each finished load replaces it as a whole, and
     * list-tap positions index into it.
     */
    public static ArrayList<MyMusic> listMyMusic = new ArrayList<>();
    public MyMusic myMusic;
    public CustomRecyclerView lvSong;
    private LinearLayout loDetails;
    public TextView tvNoSong;
    /**
     * Stays true for 500 ms after a handled list tap, so repeated taps in that window are dropped.
     */
    public boolean isClick;

    public MyMusic getMyMusic() {
        return myMusic;
    }

    /**
     * Set by the play button so the next setloDetails call keeps the current title, artist and
     * image. That call then clears it.
     */
    private boolean clickPlay;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tracklist_);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Registered before any event can arrive, and unregistered in onDestroy.
        EventBus.getDefault().register(this);

        // Null unless the launching intent carries a song under this key. initData uses it to open
        // the detail screen directly.
        myMusic = (MyMusic) getIntent().getSerializableExtra("open app from notification");
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Log.e("Frm", "TractList");
        // Views must be bound first, because askForPermission may call initData and initControl
        // right away, and both use them.
        initView();
        askForPermission();

    }

    public void askForPermission() {
        // Before API 23, permissions are granted at install, so loading starts at once. Otherwise
        // the request uses code 1, and loading resumes in onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            initData();
            initControl();
        } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
            // Permission is not granted
        } else {
            initData();
            initControl();
            // Permission has already been granted
        }

    }

    //kiểm tra đã đc cho phep truy van du lieu chua
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 1 is handled. If permission is denied, no load runs and no controls
        // are wired.
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] ==
                    PackageManager.PERMISSION_GRANTED) {
                try {
                    initData();
                    initControl();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }

    //nhan su kien bang event bus
    @Subscribe
    public void onEventClick(EvenBusService evenBusService) {
        // The four state messages each refresh the list and scroll to myMusic right away, then
        // swap the play icon after a 350 ms delay. "close notification" and "pause myMusic" show
        // the play icon, while "play myMusic" and "start services" show the pause icon.
        if (evenBusService.getMsg().equals("close notification")) {
            //close
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    imPlay.setImageResource(R.drawable.ic_play_noti);
                }
            }, 350);
            updateAdapter(myMusic);
        } else if (evenBusService.getMsg().equals("pause myMusic")) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    imPlay.setImageResource(R.drawable.ic_play_noti);
                }
            }, 350);
            updateAdapter(myMusic);
        } else if (evenBusService.getMsg().equals("play myMusic")) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    imPlay.setImageResource(R.drawable.ic_pause_noti);
                }
            }, 350);
            updateAdapter(myMusic);
        } else if (evenBusService.getMsg().equals("start services")) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    imPlay.setImageResource(R.drawable.ic_pause_noti);
                }
            }, 350);
            updateAdapter(myMusic);
        } else if (evenBusService.getMsg().equals("update btn play")) {
            // This message only animates the button and leaves its icon unchanged.
            startRotatingImage();
        } else if (!evenBusService.getContent().isEmpty()) {
            // Any other message with content is taken as a progress update, and its content must
            // parse as an int. A non-numeric content throws NumberFormatException here.
            currentPosition = Integer.parseInt(evenBusService.getContent());
            tvDurations.setText(CommonUtils.converstTime(currentPosition));
        }
    }

    public void startRotatingImage() {
        // Turns the icon from 0 to 90 degrees around its own centre over 300 ms at a constant
        // rate. Fill-after is not set, so the icon returns to its first angle when the animation
        // ends.
        RotateAnimation anim = new RotateAnimation(0f, 90f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(300);
        anim.setInterpolator(new LinearInterpolator());
        imPlay.startAnimation(anim);

    }

    public void updateAdapter(MyMusic myMusic) {
        adapter.notifyDataSetChanged();

        // Scrolls to the index that CommonUtils.getIndexSong returns for the given song within
        // listMyMusic.
        lvSong.scrollToPosition(CommonUtils.getIndexSong(myMusic, listMyMusic));
    }

    @Subscribe
    public void onEventUpdateDetail(MyMusic myMusic) {
        // A posted MyMusic becomes the current song and is shown in the bottom bar straight away.
        this.myMusic = myMusic;
        setloDetails(myMusic, true);


    }

    private void initView() {
        lvSong = findViewById(R.id.lvSong);
        loDetails = findViewById(R.id.loDetails);
        tvName = findViewById(R.id.tvName);
        imSong = findViewById(R.id.imSong);
        tvDurations = findViewById(R.id.tvDuration);
        tvArctis = findViewById(R.id.tvArctis);
        tvNoSong = findViewById(R.id.tvNoSong);
        imPrevious = findViewById(R.id.imPrevious);
        imPlay = findViewById(R.id.imPlay);
        imNext = findViewById(R.id.imNext);
        loBottom = findViewById(R.id.lo_bottom);
    }

    public void initData() {


        // The adapter starts empty and is filled by LoadSongAsyncTask.onPostExecute.
        adapter = new ListMusicAdapter(this, new ArrayList<>());
        lvSong.setAdapter(adapter);


        // An earlier load still running is cancelled before a new one starts.
        if (loadSongAsyncTask != null) loadSongAsyncTask.cancel(true);
        loadSongAsyncTask = new LoadSongAsyncTask(this);
        loadSongAsyncTask.execute();

        // getMyMusic returns the field itself, so this branch runs only when the intent supplied a
        // song. It opens the detail screen without a transition.
        if (getMyMusic() != null) {
            myMusic = getMyMusic();
            openDetailActivity(myMusic, false);
            setloDetails(getMyMusic(), true);


        } else if (PlayMusicService.CLOSENOTIFI) {
            // The load has just started asynchronously, so listMyMusic may hold an earlier result
            // or be empty. An out-of-range index throws here, the exception is swallowed, and the
            // bar stays hidden.
            try {
                myMusic = listMyMusic.get(PlayMusicService.position);
                setloDetails(myMusic, true);
            } catch (Exception ex) {
            }
        }
    }

    public void setloDetails(MyMusic myMusic, boolean show) {

        // Does nothing when show is false.
        if (show) {
            tvName.setSelected(true);
            loDetails.setVisibility(View.VISIBLE);
            // The icon follows the service's actual play state when its media manager exists.
            // Otherwise the icon is left as it is.
            if (PlayMusicService.mediaManagerService != null) {
                if (!PlayMusicService.mediaManagerService.isPlay()) {
                    imPlay.setImageResource(R.drawable.ic_play_noti);
                } else {
                    imPlay.setImageResource(R.drawable.ic_pause_noti);
                }
            }
            if (!clickPlay) {
                // Appending "" means a null title or artist is displayed as the text "null".
                tvName.setText(myMusic.getTitle() + "");
                tvArctis.setText(myMusic.getArtist() + "");

                Picasso.get().
                        load(myMusic.getUriImage()).
                        placeholder(R.drawable.ic_song_default).
                        into(imSong);
            }
            clickPlay = false;


            updateAdapter(myMusic);
        }
    }

    public void initControl() {
        lvSong.addOnItemTouchListener(new RcvItemClickListener(this,
                new RcvItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // Only the first tap in a 500 ms window is handled.
                        if (!isClick) {
                            isClick = true;
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    isClick = false;
                                }
                            }, 500);
                            // Tapping the song that is already current does not restart it.
                            // Instead it runs the bottom bar's click, which opens the detail
                            // screen with the transition.
                            if (myMusic != null && myMusic.getId().longValue() == listMyMusic.get(position).getId().longValue()) {
                                loBottom.callOnClick();
                            } else {
                                myMusic = listMyMusic.get(position);
                                setloDetails(myMusic, true);
                                // getParent is non-null only when this activity is embedded in a
                                // parent activity. The service is then started through a wrapper
                                // around that parent.
                                Activity act = getParent();
                                if (act == null) {
                                    act = Tracklist_Activity.this;
                                }
                                Context context = new ContextWrapper(act);
                                Intent intent = new Intent(Tracklist_Activity.this, PlayMusicService.class);
                                // The equalizer levels from MusicActivity.getLevelModel travel
                                // with every start request as Gson JSON.
                                intent.putExtra("equalizer_setup", Application.getGson().toJson(getLevelModel()));
                                intent.putExtra("position myMusic", position);
                                context.startService(intent);
                                // The elapsed-time text resets until the first progress event
                                // arrives for the new song.
                                tvDurations.setText("00:00");

                            }


                        }
                    }
                }));
        loBottom.setOnClickListener(this);
        imPlay.setOnClickListener(this);
        imNext.setOnClickListener(this);
        imPrevious.setOnClickListener(this);
    }

    public void openDetailActivity(MyMusic myMusic, boolean withTransition) {
        Intent intent = new Intent(this, PlayMusicActivity.class);
        intent.putExtra("put myMusic to main detail", myMusic);
        intent.putExtra("key put intent", currentPosition);

        // The shared-element transition is used only when asked for and on API 16 or later.
        // Otherwise the screen opens with a plain start.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && withTransition)
            startActivity(intent, getOptionsCompat(Tracklist_Activity.this).toBundle());
        else
            startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // The bar opens the detail screen for myMusic with the current elapsed time.
            case R.id.lo_bottom:
                openDetailActivity(myMusic, true);
                break;
            case R.id.imPlay:
                // Set before the request, so the setloDetails call that follows keeps the bar's
                // text and image as they are.
                clickPlay = true;
                // The service's static CLOSENOTIFI flag chooses the route. When it is true, the
                // service is started with the current song's index; otherwise a "play" broadcast
                // is sent.
                if (PlayMusicService.CLOSENOTIFI) {
                    Intent intent = new Intent(this, PlayMusicService.class);
                    intent.putExtra("equalizer_setup", Application.getGson().toJson(getLevelModel()));
                    intent.putExtra("position myMusic", CommonUtils.getIndexSong(myMusic, listMyMusic));
                    startService(intent);
                } else {
                    SettingUtils.broadcastIntent(this, "play", "");
                }
                break;
            case R.id.imPrevious:
                if (PlayMusicService.CLOSENOTIFI) {
                    // The pause icon is shown immediately, before the service confirms anything.
                    // The "next" extra tells the service which way to step from the sent index.
                    imPlay.setImageResource(R.drawable.ic_pause_noti);
                    Intent intent = new Intent(this, PlayMusicService.class);
                    intent.putExtra("equalizer_setup", Application.getGson().toJson(getLevelModel()));
                    intent.putExtra("position myMusic", CommonUtils.getIndexSong(myMusic, listMyMusic));
                    intent.putExtra("next", "previous");
                    startService(intent);
                } else {
                    SettingUtils.broadcastIntent(this, "previous", "");
                }
                break;
            case R.id.imNext:
                if (PlayMusicService.CLOSENOTIFI) {
                    imPlay.setImageResource(R.drawable.ic_pause_noti);
                    Intent intent = new Intent(this, PlayMusicService.class);
                    intent.putExtra("equalizer_setup", Application.getGson().toJson(getLevelModel()));
                    intent.putExtra("position myMusic", CommonUtils.getIndexSong(myMusic, listMyMusic));
                    intent.putExtra("next", "next");
                    startService(intent);
                } else {
                    SettingUtils.broadcastIntent(this, "next", "");
                }
                break;


        }
    }

    public ActivityOptionsCompat getOptionsCompat(Activity activity) {

        // The detail screen's target view must carry the same transition name, "imSong", for the
        // image to animate between the screens.
        Pair songImage = Pair.create(imSong, "imSong");
        // only the song image is shared in the transition
        return ActivityOptionsCompat.makeSceneTransitionAnimation(activity,
                songImage);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after the superclass has handled the back press, and sets a static flag on
        // Equalizer_activity.
        Equalizer_activity.opationbackfb = true;
    }


    /**
     * An inner class that changes the activity's views before and after the load. The song query
     * itself runs off the main thread through MediaUtils.getAllListSong.
     */
    private class LoadSongAsyncTask extends AsyncTask<Void, Void, ArrayList<MyMusic>> {
        private Context context;


        public LoadSongAsyncTask(Context context) {
            this.context = context;

        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // While loading, the no-song text is visible and the list is hidden.
            tvNoSong.setVisibility(View.VISIBLE);
            lvSong.setVisibility(View.INVISIBLE);
        }

        @Override
        public ArrayList<MyMusic> doInBackground(Void... voids) {
            return new MediaUtils(context).getAllListSong();

        }

        @Override
        public void onPostExecute(ArrayList<MyMusic> myMusics) {
            // With an empty result, the no-song text stays visible and the list stays hidden.
            if (myMusics == null || myMusics.size() != 0) {
                tvNoSong.setVisibility(View.INVISIBLE);
                lvSong.setVisibility(View.VISIBLE);
            }
            // A new list object is assigned rather than clearing the old one, so any holder of the
            // previous reference keeps its old contents.
            listMyMusic = new ArrayList<>();
            listMyMusic.addAll(myMusics);

            // Fills the adapter that initData created, so list rows appear only now.
            adapter.addAll(myMusics);

        }
    }
}
