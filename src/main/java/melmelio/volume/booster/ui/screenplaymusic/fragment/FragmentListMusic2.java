/*
 * Lists the tracks of the shared static list Tracklist_Activity.listMyMusic in a one-column
 * RecyclerView hosted by PlayMusicActivity, scrolls to the current track and shows its place as
 * "n/total". Tapping a row restarts PlayMusicService with the tapped position and the host's
 * equalizer levels as JSON, then hands the tapped track to the host. The sort menu reorders the
 * shared list in place by title, artist or date added, and updateLv then refreshes the rows,
 * scroll position and label. ButterKnife must bind the views before initData and initControl run,
 * since both use them.
 */
package melmelio.volume.booster.ui.screenplaymusic.fragment;

import android.app.Activity;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import melmelio.volume.booster.R;
import melmelio.volume.booster.adapter.ListMusicAdapter;
import melmelio.volume.booster.services.PlayMusicService;
import melmelio.volume.booster.ui.Application;
import melmelio.volume.booster.ui.screenplaymusic.Tracklist_Activity;
import melmelio.volume.booster.ui.screenplaymusic.model.MyMusic;
import melmelio.volume.booster.ui.screenplaymusic.view.PlayMusicActivity;
import melmelio.volume.booster.utils.CommonUtils;
import melmelio.volume.booster.utils.RcvItemClickListener;

import java.util.Collections;
import java.util.Comparator;

public class FragmentListMusic2 extends Fragment  {
    /**
     * Track shown as current; null when the fragment was made by the no-argument constructor and
     * not yet given one, in which case initData skips the scroll and the label.
     */
    private MyMusic audio;
    @BindView(R.id.cRecyclerView)
    RecyclerView lvSong;
    @BindView(R.id.loSort)
    View loSort;
    public ListMusicAdapter audioDetailAdapter;
    @BindView(R.id.tvPosition)
    TextView tvPosition;
    public static boolean wasPlaying;
    @BindView(R.id.tvSort)
    TextView tvSort;
    /**
     * Set from getActivity() in onCreateView; the row-tap handler and initData's callers rely on
     * it being non-null.
     */
    public PlayMusicActivity detailActivity;

    /**
     * For the system, which recreates the fragment after a configuration change or a restore.
     */
    public FragmentListMusic2() {
    }

    /**
     * A fragment the system recreates goes through the no-argument constructor, so the track given
     * here is not carried over and audio starts null.
     */
    public FragmentListMusic2(MyMusic audio) {
        this.audio = audio;
    }

    /**
     * Gate for row taps: set on an accepted tap and cleared 500 ms later, so taps in between are
     * dropped and a quick double tap restarts the service only once.
     */
    public boolean isClick = false;
    public MyMusic getAudio() {
        return audio;
    }

    public void setAudio(MyMusic myMusic) {
        this.audio = myMusic;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list_music_two_app, container, false);
        // Must come before initData and initControl, which use lvSong and tvPosition.
        ButterKnife.bind(this, view);
        // Throws ClassCastException if the fragment is hosted by any other activity.
        detailActivity = (PlayMusicActivity) getActivity();
        initData();
        initControl();

        return view;
    }

    private void initControl() {

        lvSong.addOnItemTouchListener(new RcvItemClickListener(getActivity(), new RcvItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (!isClick) {
                    isClick = true;
                    // wasPlaying records whether playback was running before this tap; it is static, so
                    // the last tap in any instance wins.
                    if (PlayMusicService.mediaManagerService!=null && PlayMusicService.mediaManagerService.isPlay()){
                        wasPlaying=true;
                    }else {
                        wasPlaying=false;
                    }
                    // getParent() returns the containing activity only when this one is embedded
                    // in another; otherwise it is null and the fragment's own activity is used.
                    Activity activity = ((Activity) getContext()).getParent();
                    if (activity == null) {
                        activity = (Activity) getContext();
                    }
                    ContextWrapper contextWrapper = new ContextWrapper(activity);
                    Intent myServiceIntent = new Intent(getActivity(), PlayMusicService.class);
                    // Stopping first ends any running instance, so the start below begins a fresh
                    // one that receives the new extras.
                    contextWrapper.stopService(myServiceIntent);
                    // The service has to read this exact key, space included.
                    myServiceIntent.putExtra("position myMusic", position);
                    myServiceIntent.putExtra("equalizer_setup", Application.getGson().toJson(detailActivity.getLevelModel()));
                    contextWrapper.startService(myServiceIntent);
                    // The tapped row's track comes from the adapter, and the host is told about it
                    // after the service start is requested.
                    setAudio(audioDetailAdapter.getItembyPostion(position));
                    detailActivity.setMyMusic(getAudio());
                    detailActivity.showDetailSong(getAudio());
                    // Handler() binds to the current thread's looper, the main one for touch
                    // callbacks, so the gate is cleared on the UI thread.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isClick = false;
                        }
                    }, 500);
                }

            }
        }));
    }

    public void initData() {
        audioDetailAdapter = new ListMusicAdapter(getActivity(), Tracklist_Activity.listMyMusic);
        // A grid with one span laid out vertically behaves as a plain vertical list.
        lvSong.setLayoutManager(new GridLayoutManager(getActivity(), 1, RecyclerView.VERTICAL, false));
        lvSong.setAdapter(audioDetailAdapter);
        if (audio != null) {
            int indexSong = CommonUtils.getIndexSong(getAudio(), Tracklist_Activity.listMyMusic);
            lvSong.scrollToPosition(indexSong);
            // The index is 0-based, so the third track of 12 reads "3/12".
            tvPosition.setText((indexSong + 1) + "/" + audioDetailAdapter.getList().size());

        }
    }


    /**
     * Used after a sort with the unchanged track: the track's index moves with the new order, so
     * it is looked up again. Needs onCreateView to have run, since the adapter and views are set
     * there.
     */
    public void updateLv(MyMusic myMusic) {
        setAudio(myMusic);
        audioDetailAdapter.notifyDataSetChanged();
        int indexSong = CommonUtils.getIndexSong(getAudio(), Tracklist_Activity.listMyMusic);
        lvSong.scrollToPosition(indexSong);
        tvPosition.setText((indexSong + 1) + "/" + audioDetailAdapter.getList().size());
    }


    private void showPopupMenu(View view) {
        PopupMenu popupMenu = new PopupMenu(getActivity(), view);
        popupMenu.getMenuInflater()
                .inflate(R.menu.menu_song, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                switch (menuItem.getItemId()) {
                    case R.id.actionName:
                        // Sorts the shared static list in place, so any other code holding
                        // Tracklist_Activity.listMyMusic sees the new order too.
                        Collections.sort(Tracklist_Activity.listMyMusic, new Comparator<MyMusic>() {
                            @Override
                            public int compare(MyMusic myMusic, MyMusic t1) {

                                // String.compareTo is case-sensitive, so "Zoo" sorts before
                                // "apple"; a null title throws NullPointerException.
                                return myMusic.getTitle().compareTo(t1.getTitle());
                            }
                        });
                        tvSort.setText(getString(R.string.name));
                        break;
                    case R.id.actionArtist:
                        Collections.sort(Tracklist_Activity.listMyMusic, new Comparator<MyMusic>() {
                            @Override
                            public int compare(MyMusic myMusic, MyMusic t1) {
                                return myMusic.getArtist().compareTo(t1.getArtist());
                            }
                        });
                        tvSort.setText(getString(R.string.Artist));
                        break;

                    case R.id.actionDateAdd:
                        Collections.sort(Tracklist_Activity.listMyMusic, new Comparator<MyMusic>() {
                            @Override
                            public int compare(MyMusic myMusic, MyMusic t1) {
                                long dateAdd1 = myMusic.getDateAdd();
                                long dateAdd2 = t1.getDateAdd();
                                // Three-way compare of longs with the same result as Long.compare,
                                // giving oldest first; a subtraction cast to int could flip the
                                // sign for far-apart values.
                                return (dateAdd1<dateAdd2?-1:(dateAdd1==dateAdd2?0:1));
                            }
                        });
                        tvSort.setText(getString(R.string.date_add));
                        break;
                }
                // Runs for any item, keeping the current track and re-finding its new index.
                updateLv(getAudio());
                return true;
            }
        });
        popupMenu.show();
    }
    /**
     * ButterKnife's generated binding routes loSort clicks here.
     */
    @OnClick(R.id.loSort)
    public void sort() {
        showPopupMenu(loSort);
    }


}
