/*
 * Builds a help screen that lists gesture and reading tips, each row an icon with a title and
 * subtitle. The two tip lists are built once in a static block and shared by every instance. On
 * phones, onCreate wraps them in two adapters shown in two lists, sized to their full content
 * height and laid out side by side with a divider in landscape or stacked in portrait;
 * onConfigurationChanged repeats that layout after rotation. On tablets a single merged list with
 * a divider row between the groups is shown instead, and the second list and layout fields stay
 * null.
 */
package com.garrotor.amreader.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.garrotor.amreader.model.HowToItem;
import com.garrotor.android.core.utils.DeviceUtils;
import com.garrotor.app5384.R;

import java.util.ArrayList;
import java.util.List;

public class HowToNavigateFragment extends BaseFragment{
    public static final String TAG = HowToNavigateFragment.class.getSimpleName();
    static int requestCode = 12345;
    /**
     * Filled once in the static block below and shared by every instance. The phone adapters hold
     * these very lists, while tablets copy them into a new merged list.
     */
    private static List<HowToItem> basicTips;
    private static List<HowToItem> pageTips;
    private ListAdapter leftAdapter;
    private ListAdapter rightAdapter;
    private AbsListView leftList;
    private AbsListView rightList;
    private LinearLayout navigateLayout;
    private View divider;

    static {
        // Basic Tips
        basicTips = new ArrayList<>();
        basicTips.add(new HowToItem(R.drawable.ic_about_tap_svg, R.string.how_to_tap_on_screen,
                R.string.how_to_tap_on_screen_sub,1));
        basicTips.add(new HowToItem(R.drawable.ic_about_scroll_svg, R.string.how_to_scroll_up_down,
                R.string.how_to_scroll_up_down_sub,1));
        basicTips.add(new HowToItem(R.drawable.ic_about_swipe_svg, R.string.how_to_swipe_left_right,
                R.string.how_to_swipe_left_right_sub,1));
        basicTips.add(new HowToItem(R.drawable.ic_about_pinch_svg, R.string.how_to_pinch_stretch,
                R.string.how_to_pinch_stretch_sub,1));

        // Page Tips
        pageTips = new ArrayList<>();
        pageTips.add(new HowToItem(R.drawable.ic_about_page_mode_svg, R.string.how_to_page_mode,
                R.string.how_to_page_mode_sub,1));
        pageTips.add(new HowToItem(R.drawable.ic_about_text_mode_svg, R.string.how_to_text_mode,
                R.string.how_to_text_mode_sub,1));
        pageTips.add(new HowToItem(R.drawable.ic_about_day_mode_svg, R.string.how_to_day_mode,
                R.string.how_to_day_mode_sub,1));
        pageTips.add(new HowToItem(R.drawable.ic_about_night_mode_svg, R.string.how_to_night_mode,
                R.string.how_to_night_mode_sub,1));
        pageTips.add(new HowToItem(R.drawable.ic_about_bookmark_svg, R.string.how_to_bookmark,
                R.string.how_to_bookmark_sub,1));
        pageTips.add(new HowToItem(R.drawable.ic_about_font_size_svg, R.string.how_to_text_size,
                R.string.how_to_text_size_sub,1));
        pageTips.add(new HowToItem(R.drawable.ic_about_share_svg, R.string.how_to_share,
                R.string.how_to_share_sub,1));
    }

    public static HowToNavigateFragment newInstance() {
        HowToNavigateFragment fragment = new HowToNavigateFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!DeviceUtils.isTablet(getActivity())) {
            leftAdapter = new HowToAdapter(getActivity(), basicTips);
            rightAdapter = new HowToAdapter(getActivity(), pageTips);
        }else{
            // Tablet list order: the four basic tips take positions 0 to 3, a blank placeholder
            // item lands at position 4, and the seven page tips follow at 5 to 11, twelve rows in
            // all. getItemViewType relies on the placeholder sitting at position 4 to show it as a
            // divider row.
            List<HowToItem> mergeTips= new ArrayList<>();
            mergeTips.addAll(basicTips);
            for(int i=0;i<mergeTips.size();i++){
                HowToItem item = mergeTips.get(i);
                Log.d("MOBILE", "item add0 " + i + ": "+ item.icon+"|"+item.title+"|"+item.subtitle+"|"+getString(item.title));
            }
           if(DeviceUtils.isTablet(getActivity())){
                mergeTips.add(new HowToItem(0, 0, 0, 0));
            }
            mergeTips.addAll(pageTips);
            leftAdapter = new HowToAdapter(getActivity(), mergeTips);
        }
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.how_to_nav_fragment_layout, container, false);
        leftList = (AbsListView)rootView.findViewById(R.id.list_how_to_nav_left);
        // Set on both device types. On tablets leftList is the only list, and no heights or layout
        // params are changed for it.
        leftList.setAdapter(leftAdapter);
        if (!DeviceUtils.isTablet(getActivity())) {
            rightList = (AbsListView) rootView.findViewById(R.id.list_how_to_nav_right);
            navigateLayout = (LinearLayout)rootView.findViewById(R.id.how_to_navigate_layout);
            divider = rootView.findViewById(R.id.how_to_navigate_line);
            rightList.setAdapter(rightAdapter);
            // Each list gets a fixed height equal to the sum of its rows, so all rows show at
            // once. The landscape and portrait branches below read these heights back from the
            // layout params.
            setListViewHeight((ListView) leftList);
            setListViewHeight((ListView) rightList);

            leftList.setVerticalScrollBarEnabled(false);
            rightList.setVerticalScrollBarEnabled(false);

            // Consuming every touch stops the list from scrolling or handling taps on its rows.
            // Together with the full content height set above, the rows are shown without the list
            // scrolling itself.
            leftList.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });

            rightList.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });

            if(DeviceUtils.isLandscape(getActivity())){
                navigateLayout.setOrientation(LinearLayout.HORIZONTAL);
                divider.setVisibility(View.VISIBLE);
                // Both columns get the same height: the right list's height plus a seventh of it
                // plus 100 px, raised to the left list's height if that is larger. For example, a
                // right height of 700 gives 700 + 100 + 100 = 900; with a left height of 950, both
                // use 950. Width 0 with weight 1 splits the row width equally.
                int vHeight = rightList.getLayoutParams().height;
                int additionalSize = rightList.getLayoutParams().height/7;
                int totalSize = vHeight + additionalSize + 100;
                if(totalSize<leftList.getLayoutParams().height){
                    totalSize=leftList.getLayoutParams().height;
                }
                leftList.setLayoutParams(new LinearLayout.LayoutParams(0,totalSize, 1));
                rightList.setLayoutParams(new LinearLayout.LayoutParams(0,totalSize, 1));
            }else {
                navigateLayout.setOrientation(LinearLayout.VERTICAL);
                divider.setVisibility(View.GONE);
                // Stacked layout: both lists fill the width and keep their measured heights, with
                // 100 px extra on the right list. The divider is removed from the layout.
                leftList.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, leftList.getLayoutParams().height, 0));
                rightList.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, rightList.getLayoutParams().height + 100, 0));
            }
        }
        return rootView;
    }

    @Override public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // tablets show a single merged list, the two-column views are never created there
        if (DeviceUtils.isTablet(getActivity())) {
            return;
        }
        // Heights are measured again before resizing because the branches below overwrite them.
        // This also keeps the portrait branch's extra 100 px on the right list from piling up over
        // repeated rotations.
        setListViewHeight((ListView) leftList);
        setListViewHeight((ListView) rightList);

        if(DeviceUtils.isLandscape(getActivity())){
            navigateLayout.setOrientation(LinearLayout.HORIZONTAL);
            divider.setVisibility(View.VISIBLE);
            int vHeight = rightList.getLayoutParams().height;
            int additionalSize = rightList.getLayoutParams().height/7;
            int totalSize = vHeight + additionalSize + 100;
            if(totalSize<leftList.getLayoutParams().height){
                totalSize=leftList.getLayoutParams().height;
            }
            leftList.setLayoutParams(new LinearLayout.LayoutParams(0,totalSize, 1));
            rightList.setLayoutParams(new LinearLayout.LayoutParams(0,totalSize, 1));
        }else {
            navigateLayout.setOrientation(LinearLayout.VERTICAL);
            divider.setVisibility(View.GONE);
            leftList.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, leftList.getLayoutParams().height, 0));
            rightList.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, rightList.getLayoutParams().height + 100, 0));
        }

    }

    /**
     * Caches the three child views of a tip row in the row's tag, so a recycled row is not
     * searched again with findViewById.
     */
    private class HowToViewHolder {
        public ImageView icon;
        public TextView title;
        public TextView subtitle;
    }

    private class HowToAdapter extends BaseAdapter {
        Context context;
        List<HowToItem> items;

        public HowToAdapter(Context context, List<HowToItem> items) {
            this.context = context;
            this.items = items;
        }

        @Override public int getCount() { return items.size(); }

        @Override public Object getItem(int position) { return position; }

        @Override public long getItemId(int position) { return position; }

        @Override public View getView(int position, View convertView, ViewGroup parent) {
            View rowView = convertView;
            // View type 0 is the tablet divider at position 4. It is inflated fresh on every call
            // and never reuses convertView.
            if (getItemViewType(position) == 0) {
                rowView = LayoutInflater.from(context).inflate(R.layout.view_line_divider, null);
                if (!DeviceUtils.isTablet(context)) {
                    rowView.setVisibility(View.GONE);
                } else {
                    rowView.setVisibility(View.VISIBLE);
                }
            } else {
                HowToViewHolder viewHolder = null;
                // Declaring two view types lets the list recycle only rows of the same type. A
                // recycled convertView here is expected to be an item row built by this branch,
                // whose tag holds its HowToViewHolder.
                if (rowView == null) {
                    rowView = LayoutInflater.from(context).inflate(R.layout.list_item_how_to_navigate, null);
                    viewHolder = new HowToViewHolder();
                    viewHolder.icon = (ImageView)rowView.findViewById(R.id.icon_item_how);
                    viewHolder.title = (TextView)rowView.findViewById(R.id.title_item_how);
                    viewHolder.subtitle = (TextView)rowView.findViewById(R.id.sub_title_item_how);
                    rowView.setTag(viewHolder);
                } else {
                    viewHolder = (HowToViewHolder)convertView.getTag();
                }
                if (viewHolder != null) {
                    HowToItem item = items.get(position);
                    // Any failure while binding the icon or texts, such as a resource id that does
                    // not resolve, is logged, and the row is returned partly filled.
                    try{
                        viewHolder.icon.setImageResource(item.icon);
                        viewHolder.title.setText(item.title);
                        viewHolder.subtitle.setText(item.subtitle);

                    }catch(Exception e){
                        Log.e(TAG,TAG+e);
                    }
                }

            }
            return rowView;
        }

        @Override public int getItemViewType(int position) {
            // Only tablets have the divider row, and only at position 4, where onCreate inserted
            // the placeholder item. Phones always get type 1.
            return DeviceUtils.isTablet(context) && position == 4 ? 0 : 1;
        }

        @Override public int getViewTypeCount() { return 2; }
    }

    /**
     * Sets the list's height to its full content height. Each row from the adapter is measured
     * with an unspecified height, reusing the previous row view as convertView, and one divider
     * height is added per row. For example, four rows of 120 px with 2 px dividers give 480 + 4 ×
     * 2 = 488 px. Without an adapter the height is left unchanged.
     */
    public static void setListViewHeight(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.UNSPECIFIED);
        View view = null;
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            view = adapter.getView(i, view, listView);
            if (i == 0) {
                view.setLayoutParams(new ViewGroup.LayoutParams(heightMeasureSpec, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            view.measure(heightMeasureSpec, View.MeasureSpec.UNSPECIFIED);
            totalHeight += view.getMeasuredHeight();
        }
        ViewGroup.LayoutParams lp = listView.getLayoutParams();
        lp.height = totalHeight + (listView.getDividerHeight() * (adapter.getCount()));
        listView.setLayoutParams(lp);
        listView.requestLayout();
    }

    @Override public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override public void onDetach() {
        super.onDetach();
    }

}
