/*
 * Lays out a seven-day sign-in calendar: each cell shows a day label and, from the zero-based
 * current day and whether today is signed, a gold or gray coin with or without the signed marker.
 * The host sets the day and flag in the constructor and changes them through init_sign and
 * setsign, both of which refresh the list.
 */
package com.valmelia.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valmelia.shaxian.R;

public class SignAdapter extends BaseAdapter {

   /**
    * The fixed labels; the cell count and items come from this array.
    */
   public String []str_text={"第一天","第二天","第三天","第四天","第五天","第六天","第七天"};
   /**
    * Zero-based index of the current day; the constructor and init_sign store the given one-based
    * day minus one, so day 1 maps to cell 0.
    */
   int day;
   /**
    * Whether the current day's cell shows the signed marker.
    */
   boolean signing=false;
   
	private Context mContext;
	public SignAdapter(Context mContext,int day,boolean signing){
        this.mContext=mContext; 
        this.day=day-1;
        this.signing=signing;
	}
	@Override
	public int getCount() {
		return str_text.length;
	}

	@Override
	public Object getItem(int position) {
		return str_text[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
    /**
     * Marks the current day as signed and redraws.
     */
    public void setsign(){
    	signing=true;
    	Log.v("ceshi","udate");
    	this.notifyDataSetChanged();
    }
    public void init_sign(int day){
    	this.day=day-1;
    	this.notifyDataSetChanged();
    }
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
       // Reuses the holder kept in the view's tag when the list recycles a cell, so the lookups
       // run once per inflated view.
       ViewHodel hodel=null;
		if (convertView == null) {
			hodel = new ViewHodel();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.sign_item, parent, false);
			hodel.img_sign = (ImageView) convertView.findViewById(R.id.img_sign);
			hodel.img_sign_ok= (ImageView) convertView.findViewById(R.id.img_sign_ok);
			hodel.txt_day = (TextView) convertView.findViewById(R.id.txt_day);
			hodel.txt_score = (TextView) convertView.findViewById(R.id.txt_score);
			hodel.text_singed=(TextView) convertView.findViewById(R.id.text_signed);
			convertView.setTag(hodel);
		} else {
			hodel = (ViewHodel) convertView.getTag();
		}
		hodel.txt_day.setText(str_text[position]);
		 // Example: day 3 is stored as 2, so cells 0 and 1 are gold and marked, cell 2 is gold and
		 // marked only after setsign, and cells 3 to 6 are gray. Every branch sets both markers
		 // because cells are recycled.
		 if(position<day){
			 hodel.img_sign.setImageResource(R.drawable.sign_gold);
			 hodel.text_singed.setVisibility(View.VISIBLE);
			 hodel.img_sign_ok.setVisibility(View.VISIBLE);
		 }else if(position==day){
			 hodel.img_sign.setImageResource(R.drawable.sign_gold);
			 if(!signing){
				 hodel.text_singed.setVisibility(View.GONE);
				 hodel.img_sign_ok.setVisibility(View.GONE);
			 }else{		 
				 hodel.text_singed.setVisibility(View.VISIBLE);
				 hodel.img_sign_ok.setVisibility(View.VISIBLE);
			 }
		 }else{
			 hodel.img_sign.setImageResource(R.drawable.sign_gold_gray);
			 hodel.text_singed.setVisibility(View.GONE);
			 hodel.img_sign_ok.setVisibility(View.GONE);
		 }
	   return convertView;
	}
	
    class ViewHodel{
    	ImageView img_sign;
    	ImageView img_sign_ok;
    	TextView txt_day;
        TextView txt_score;
        TextView text_singed;

    }
}
