package com.valmelia.view.EmotionView;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;

/**
 * 表情面板：点一个表情，插到输入框的光标处（bind_to_edittext 为 true 时绑定内容区所在窗口里的输入框）
 */
public class EmotionMainFragment extends Fragment {
	private static final String[] EMOTIONS = {"😀", "😂", "😍", "😘", "😭", "😡", "👍", "👏", "🙏", "🌹", "❤", "🎉"};
	private View contentView;

	public static Fragment newInstance(Class<? extends Fragment> clazz, Bundle args) {
		try {
			Fragment fragment = clazz.newInstance();
			fragment.setArguments(args);
			return fragment;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** 表情面板上方的内容区（评论列表） */
	public void bindToContentView(View contentView) {
		this.contentView = contentView;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		GridView grid = new GridView(getActivity());
		grid.setNumColumns(6);
		grid.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, EMOTIONS));
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				EditText editText = getArguments().getBoolean("bind_to_edittext") && contentView != null
						? findEditText(contentView.getRootView()) : null;
				if (editText != null) {
					int start = Math.max(editText.getSelectionStart(), 0);
					editText.getText().insert(start, EMOTIONS[position]);
				}
			}
		});
		return grid;
	}

	private static EditText findEditText(View view) {
		if (view instanceof EditText) {
			return (EditText) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				EditText found = findEditText(((ViewGroup) view).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
