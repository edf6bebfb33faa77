/*
 * Shows language names, each with a radio button, and remembers the chosen row index under
 * "position" in the "MyPrefs" preferences. Tapping a row or its radio button saves that index. It
 * also sets AppSettings.selectedLocale to the locale at the same index and refreshes the list, so
 * getView re-checks only the saved row. Row backgrounds alternate between two drawables by even
 * and odd position.
 */
package selviria.nameringtonmaker.mynameringtons;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class LanguageAdapter extends BaseAdapter {
	Context context;
	String[] languages;
	LayoutInflater inflater;
	SharedPreferences prefs;
	SharedPreferences.Editor editor;
	/**
	 * Set true by any selection; nothing here resets it.
	 */
	Boolean changed=false;

	public LanguageAdapter(Context context, String[] languages) {
		this.context = context;
		this.languages = languages;
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		prefs = context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
		editor = prefs.edit();

	}

	@Override
	public int getCount() {
		return this.languages.length;
	}

	@Override
	public Object getItem(int position) {
		return this.languages[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		ViewHolder holder;

		// A recycled row carries its ViewHolder in the tag, so findViewById runs only when a row
		// is first inflated.
		if (view == null) {
			view = inflater.inflate(R.layout.languageitem, null);
			holder = new ViewHolder();
			holder.container=(RelativeLayout)view.findViewById(R.id.r1);
			holder.label = (TextView) view.findViewById(R.id.textView1);
			holder.radioButton = (RadioButton) view
					.findViewById(R.id.radioButton1);
			view.setTag(holder);

		} else {
			holder = (ViewHolder) view.getTag();
		}
		holder.label.setText(languages[position]);
		// With nothing saved yet, the default 0 marks the first row as selected.
		if (prefs.getInt("position", 0) == position) {
			holder.radioButton.setChecked(true);
		} else {
			holder.radioButton.setChecked(false);
		}
		// A final copy, so the anonymous listeners below can reach this row's views.
		final ViewHolder captured=holder;
		holder.radioButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// This manual toggle is short-lived: notifyDataSetChanged redraws every row from
				// the saved position, leaving only the tapped row checked.
				if (captured.radioButton.isChecked()) {
					captured.radioButton.setChecked(false);
				} else {
					captured.radioButton.setChecked(true);
				}
				// Requires languages.length to be at most the length of AppSettings.locales
				// (seven), or tapping a later row throws ArrayIndexOutOfBoundsException.
				AppSettings.selectedLocale=AppSettings.locales[position];
				changed=true;
				editor.putInt("position", position);
				// commit writes synchronously, so the refresh that follows reads the new position.
				editor.commit();
				notifyDataSetChanged();
			}
		});

		// Repeats the radio button's steps, so tapping anywhere on the row selects it the same
		// way.
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (captured.radioButton.isChecked()) {
					captured.radioButton.setChecked(false);
				} else {
					captured.radioButton.setChecked(true);
				}
				AppSettings.selectedLocale=AppSettings.locales[position];
				changed=true;
				editor.putInt("position", position);
				editor.commit();
				notifyDataSetChanged();
				
			}
		});
		
		// Positions 0 and 2 get list1; positions 1 and 3 get list2.
		if(position%2==0){
			holder.container.setBackgroundResource(R.drawable.list1);
		}else{
			holder.container.setBackgroundResource(R.drawable.list2);
		}
		return view;
	}

	static class ViewHolder {
		RadioButton radioButton;
		TextView label;
		RelativeLayout container;
	}

}
