/*
 * Shows a swipeable help pager with a dot indicator, where only the last page offers a button that
 * opens IndexTabActivity and closes this screen. GuidAdapter inflates each page from help_page
 * when it is needed. Each page takes its image and background colour from the parallel helps and
 * colors arrays, indexed by position.
 */
package net.duohuo.magapp.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import net.duohuo.dhroid.ioc.InjectUtil;
import net.duohuo.dhroid.ioc.annotation.Inject;
import net.duohuo.dhroid.ioc.annotation.InjectView;
import net.duohuo.magapp.activity.main.IndexTabActivity;
import net.duohuo.magapp.hzshw.R;
import net.duohuo.magapp.perference.UserPerference;
import net.duohuo.uikit.view.PageDotView;

public class HelpActivity extends Activity {

	/**
	 * helps and colors are read at the same position, and the page count comes from helps.length,
	 * so colors must be at least as long as helps.
	 */
	int[] helps = { 1, 1, 1 };

	int[] colors = { Color.parseColor("#F7F5F6"), Color.parseColor("#F7F5F6"), Color.parseColor("#F7F5F6") };
	LayoutInflater inflater;
	boolean isjump = false;
	@InjectView(id = R.id.root)
	View rootV;
	@Inject
	UserPerference perference;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help);
		InjectUtil.inject(this);
		this.inflater = LayoutInflater.from(this);
		ViewPager pager = findViewById(R.id.pager);
		PageDotView dot = findViewById(R.id.dots);
		dot.setCheckBg(R.drawable.dot_page_f, R.drawable.dot_page_n);
		// The dots are bound with helps.length, the same count getCount returns, so the dots and
		// the pages stay in step.
		dot.bindPgeView(pager, helps.length);
		pager.setAdapter(new GuidAdapter());

	}

	@Override
	public void finish() {
		super.finish();
	}

	class GuidAdapter extends PagerAdapter {

		public GuidAdapter() {

		}

		@Override
		public int getCount() {
			return helps.length;
		}

		@Override
		public Object instantiateItem(View container, final int position) {
			ViewGroup v = (ViewGroup) inflater.inflate(R.layout.help_page, null);
			ImageView imageV = (ImageView) v.getChildAt(0);
			imageV.setBackgroundColor(colors[position]);
			imageV.setImageResource(helps[position]);
			v.findViewById(R.id.go).setVisibility(position == helps.length - 1 ? View.VISIBLE : View.GONE);
			v.findViewById(R.id.go).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent it = new Intent(HelpActivity.this, IndexTabActivity.class);
					startActivity(it);
					finish();
				}
			});
			((ViewPager) container).addView(v);
			return v;
		}

		@Override
		public void destroyItem(View container, int position, Object view) {
			((ViewPager) container).removeView((View) view);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

	}

}
