/*
 * Lists saved ringtone file names and plays them in place with per-row play and pause buttons. The
 * constructor builds one MediaPlayer per file up front, each preparing in the background. getView
 * binds a row's buttons to the player at the same list position. One playing flag is shared by all
 * rows, so a second start is refused until the current clip completes or is paused. A long press
 * passes the row position to SelviriaMyringtonelist.instance.showOptionsDialog.
 */
package selviria.nameringtonmaker.mynameringtons;

import android.app.Dialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class RingtoneListAdapter extends BaseAdapter {
	Context context;
	LayoutInflater inflater,backupInflater;
	String[] names;
	int index;
	private List<String> ringtones;
	List<MediaPlayer> players;
	String ringtoneName,appName;
	Boolean playing=false;
	Dialog dialog=null,fullscreenDialog=null;
	/**
	 * size must equal ringtones.size(): players is indexed by list position, so whoever removes a row
	 * removes its player too. A smaller size throws when playing the later rows. Files are read from
	 * external storage under the app_name folder.
	 */
	public RingtoneListAdapter(Context context, List<String> ringtones,int size, String[] names) {
		this.context = context;
		this.ringtones = ringtones;
		this.names = names;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.backupInflater=(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		fullscreenDialog=new Dialog(context,android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
	appName=context.getResources().getString(R.string.app_name);
		players = new ArrayList<MediaPlayer>();
		index = 0;

		// prepare one player per saved ringtone
		while (index < size) {
			Log.d("size", "" + size);
			// For example, with app_name "MyApp" and an entry "tone1.mp3", the path is the
			// external storage root followed by "/MyApp/tone1.mp3".
			String ringtonePath = Environment
					.getExternalStorageDirectory()
					+ "/"+appName+"/"+ringtones.get(index);
			try {
				// The player is added before setDataSource can throw, so a failing file still
				// fills its slot and players stays aligned with list positions.
				players.add(new MediaPlayer());
				players.get(index).setDataSource(ringtonePath);
				// Preparation runs in the background. The empty prepared callback means start is
				// called only when the user taps play. A player without a data source is not prepared.
				players.get(index).prepareAsync();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// Runs even after a caught failure, because the player at index already exists.
			players.get(index).setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

				@Override
				public void onPrepared(MediaPlayer mp) {
				}
			});
			index++;

		}
	}

	@Override
	public int getCount() {
		return this.ringtones.size();
	}

	@Override
	public Object getItem(int position) {
		return this.ringtones.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		if (view == null) {
			view = inflater.inflate(R.layout.itemringtonelist, null);
		}
		RelativeLayout row = (RelativeLayout) view.findViewById(R.id.r2);
		TextView label = (TextView) view.findViewById(R.id.textView1);
		final ImageButton play = (ImageButton) view.findViewById(R.id.btnplay);
		final ImageButton pause = (ImageButton) view.findViewById(R.id.btnpush);
		label.setText(ringtones.get(position));
		
		// Listeners are replaced on every bind, so a recycled row always controls the player for
		// its current position.
		play.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// While any row is playing, this tap is ignored, because the flag is shared across
				// rows.
				if (!playing) {
					ringtoneName = ringtones.get(position);
					players.get(position).start();
					// The completion listener is set again on each start and captures this row's
					// buttons, so they swap back when the clip ends.
					players.get(position)
							.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

								@Override
								public void onCompletion(MediaPlayer mp) {
									play.setVisibility(View.VISIBLE);
									pause.setVisibility(View.GONE);
									playing = false;
								}
							});
					// Hiding play and showing pause makes the pause button take play's place in
					// the row.
					play.setVisibility(View.GONE);
					pause.setVisibility(View.VISIBLE);
					playing = true;
				}
			}
		});
		pause.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The row's player pauses, its play button comes back and the shared flag clears.
				if (playing) {
					Toast.makeText(context, "Please Wait",
							Toast.LENGTH_LONG).show();
					// A paused MediaPlayer keeps its position, so the next play on this row
					// resumes from there.
					players.get(position).pause();
					play.setVisibility(View.VISIBLE);
					pause.setVisibility(View.GONE);
					playing=false;
				}

			}
		});

		view.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				SelviriaMyringtonelist.instance.showOptionsDialog(position);
				// Returning false reports the long press as not consumed.
				return false;
			}
		});
		
		// Even rows use list1 and odd rows use list2.
		if(position%2==0){
			row.setBackgroundResource(R.drawable.list1);
		}else{
			row.setBackgroundResource(R.drawable.list2);
		}
		return view;
	}

}
