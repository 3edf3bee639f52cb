/*
 * Holds four on/off flags for which volume streams (media, phone, notification and alarm) should
 * be boosted. It is Serializable so it can travel in an Intent or Bundle.
 */
package melmelio.volume.booster.ui.screenbooster.model;

import java.io.Serializable;

public class IsCheckVolumeModel implements Serializable {
    private boolean isCheckMedia, isCheckPhone, isCheckNotify, isCheckAlarm;

    /**
     * The constructor order is media, phone, notify, alarm, unlike playBooster, which takes media,
     * notification, phone, alarm.
     */
    public IsCheckVolumeModel(boolean isCheckMedia, boolean isCheckPhone, boolean isCheckNotify, boolean isCheckAlarm) {
        this.isCheckMedia = isCheckMedia;
        this.isCheckPhone = isCheckPhone;
        this.isCheckNotify = isCheckNotify;
        this.isCheckAlarm = isCheckAlarm;
    }

    public boolean isCheckMedia() {
        return isCheckMedia;
    }

    public void setCheckMedia(boolean checkMedia) {
        isCheckMedia = checkMedia;
    }

    public boolean isCheckPhone() {
        return isCheckPhone;
    }

    public void setCheckPhone(boolean checkPhone) {
        isCheckPhone = checkPhone;
    }

    public boolean isCheckNotify() {
        return isCheckNotify;
    }

    public void setCheckNotify(boolean checkNotify) {
        isCheckNotify = checkNotify;
    }

    public boolean isCheckAlarm() {
        return isCheckAlarm;
    }

    public void setCheckAlarm(boolean checkAlarm) {
        isCheckAlarm = checkAlarm;
    }
}
