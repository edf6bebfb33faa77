/*
 * Supplies list rows for an array of strings. Each row is inflated from diloglongclickitem, shows
 * its text in textpostfix, and alternates between the list1 and list2 backgrounds. No listeners
 * are set here, so item clicks belong to whatever owns the list. Recycled views are reused, and
 * only text and background are reset for each position.
 */
package selviria.nameringtonmaker.mynameringtons;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class LongClickItemAdapter extends BaseAdapter {
	Context context;
	LayoutInflater inflater;
	String[] items;
	public LongClickItemAdapter(Context context,String[] items){
		this.context=context;
		this.items=items;
		inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	@Override
	public int getCount() {
		return items.length;
	}

	@Override
	public Object getItem(int position) {
		return items[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		
		if(v==null){
			v=inflater.inflate(R.layout.diloglongclickitem, null);
		}
		RelativeLayout relativeLayout=(RelativeLayout)v.findViewById(R.id.r1); 
		TextView textView=(TextView)v.findViewById(R.id.textpostfix);
		textView.setText(items[position]);
		// Even positions such as 0 and 2 use list1; odd ones use list2.
		if(position%2==0){
			relativeLayout.setBackgroundResource(R.drawable.list1);
		}else{
			relativeLayout.setBackgroundResource(R.drawable.list2);
		}
		
		return v;
	}

}
