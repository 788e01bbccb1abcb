/*
 * Feeds an expandable list in which each group is a titled section built from a HomeFunctionInfo,
 * and each group's single child is a grid showing all of that group's entries. Group headers reuse
 * a ViewHolder, while each child bind creates a new HomeFunctionAdapter for its grid and passes
 * the isShow flag into it. Taps on grid cells go to the ChildClick callback as the group position
 * plus the cell's index in the grid. setIsShow changes the flag and rebinds, so the next grids are
 * built with the new value.
 */
package com.sytanix.module.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.sytanix.module.common.widget.NoScrollGridView;
import com.sytanix.module.home.R;
import com.sytanix.module.home.data.bean.HomeEntrance;
import com.sytanix.module.home.data.bean.HomeFunctionInfo;

import java.util.List;

public class AllFunctionAdapter extends BaseExpandableListAdapter {

    /**
     * Sections in display order; the getList() of each one supplies the entries for that section's
     * grid.
     */
    private List<HomeFunctionInfo> list;
    /**
     * Handed to every HomeFunctionAdapter made in getChildView; only setIsShow changes it after
     * construction.
     */
    private boolean isShow;
    private Context context;
    /**
     * Called from the grid's click listener without a null check, so it must be set before any
     * cell is tapped.
     */
    private ChildClick childClick;

    public ChildClick getChildClick() {
        return childClick;
    }

    public void setChildClick(ChildClick childClick) {
        this.childClick = childClick;
    }

    public AllFunctionAdapter(Context context, List<HomeFunctionInfo> list,boolean isShow){
        this.context=context;
        this.list=list;
        this.isShow=isShow;
    }
    @Override
    public int getGroupCount() {
        return list.size();
    }

    // each group shows all of its entries in a single grid child
    @Override
    public int getChildrenCount(int groupPosition) {
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // The single child stands for the whole grid, so this returns the group's full entry list
        // and ignores childPosition.
        return list.get(groupPosition).getList();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // There is one child per group, so this is always 0.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewHolder viewHolder=null;
        if(convertView==null){
            convertView= LayoutInflater.from(context).inflate(R.layout.item_title,null);
            viewHolder=new ViewHolder();
            viewHolder.tv_title= (TextView) convertView.findViewById(R.id.tv_title);
            viewHolder.tv_editor=(TextView)convertView.findViewById(R.id.tv_editor);
            convertView.setTag(viewHolder);

        }else {
            viewHolder= (ViewHolder) convertView.getTag();

        }
        // Hidden on every bind, including reused views, so the editor label never shows in this
        // list.
        viewHolder.tv_editor.setVisibility(View.GONE);

        viewHolder.tv_title.setText(list.get(groupPosition).getTitle());
        convertView.setFocusable(false);

        return convertView;
    }

    class ViewHolder {
        TextView tv_title;
        TextView tv_editor;
    }

    @Override
    public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Looked up on every bind, so each child reads its group's current entries.
        List<HomeEntrance> functionList=list.get(groupPosition).getList();

        if(null== convertView){
            convertView= LayoutInflater.from(context).inflate(R.layout.item_function_group,null);
        }


         // A new grid adapter is made even when convertView is reused, so the grid always matches
         // this group's entries and the current isShow value.
         GridView gv= (NoScrollGridView) convertView.findViewById(R.id.funGv);
         gv.setAdapter(new HomeFunctionAdapter(context,functionList,isShow));

        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid cell's index is reported as the child position, not the
                // ExpandableListView's own childPosition, which is always 0.
                childClick.onChildClick(groupPosition,position);
            }
        });

        return convertView;

    }



    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
    public interface ChildClick{
        void onChildClick(int groupPosition,int childPosition);
    }
    /**
     * notifyDataSetChanged makes getChildView run again, which is what gets the new flag into
     * freshly built grid adapters.
     */
    public void setIsShow(boolean isShow){
        this.isShow=isShow;
        notifyDataSetChanged();
    }

}
