/*
 * Lists address names in a RecyclerView and filters them by substring. addAll replaces the data
 * with the given list plus a fixed entry at the head. originList keeps the full set and filterList
 * holds the rows shown. Results from getFilter replace filterList's contents, and a tap passes the
 * shown bean to the listener.
 */
package com.sytanix.module.home.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.sytanix.module.home.R;
import com.sytanix.module.home.data.bean.SearchBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 所有地址的适配器
 */

public class SearchAddressAdapter extends RecyclerView.Adapter<SearchAddressAdapter.SearchViewHolder> implements Filterable{

    /**
     * The full data set. The filter reads from it and never changes it.
     */
    private List<SearchBean> originList = new ArrayList<>();
    /**
     * The rows currently shown. Item count and binding read only this list, which is cleared and
     * refilled in place.
     */
    private List<SearchBean> filterList = new ArrayList<>();

    public void addAll(List<SearchBean> list){
        // A null or empty list is ignored, and the current rows stay as they are.
        if (list == null || list.isEmpty()){
            return;
        }

        originList = new ArrayList<>();
        filterList.clear();

        // The fixed entry with id 1 is inserted at index 0 of the caller's own list, so that list
        // grows by one. Passing the same list to addAll twice adds the entry twice.
        SearchBean bean = new SearchBean();
        bean.setName("源城区");
        bean.setId(1);
        list.add(0, bean);

        originList.addAll(list);
        filterList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public SearchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_adress, parent, false);

        return new SearchViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(SearchViewHolder holder, final int position) {
        holder.tvAddress.setText(filterList.get(position).getName());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null){
                    mListener.onItemClick(filterList.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return filterList.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                FilterResults filterResults = new FilterResults();

                // An empty query returns originList itself, which publishResults then copies into
                // filterList.
                if (charSequence.toString().isEmpty()) {
                    filterResults.values = originList;
                } else {
                    // This local list shadows the field, so filtering on the worker thread does
                    // not touch the rows on screen.
                    List<SearchBean> filterList = new ArrayList<>();

                    for (SearchBean bean : originList){
                        // Matching is a case-sensitive substring test on the name; for example,
                        // the query 城 keeps 源城区.
                        if (bean.getName().contains(charSequence)){
                            filterList.add(bean);
                        }
                    }

                    filterResults.values = filterList;
                }

                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Runs on the UI thread. Copying into the existing filterList keeps the same list
                // object that binding reads from.
                filterList.clear();
                filterList.addAll((List<SearchBean>) filterResults.values);
                notifyDataSetChanged();
            }
        };
    }

    class SearchViewHolder extends RecyclerView.ViewHolder{
        TextView tvAddress;
        View itemView;

        public SearchViewHolder(View itemView) {
            super(itemView);

            this.itemView = itemView;
            tvAddress = (TextView) itemView.findViewById(R.id.tv_address);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        mListener = listener;
    }

    private OnItemClickListener mListener;

    public interface OnItemClickListener{
        void onItemClick(SearchBean bean);
    }
}
