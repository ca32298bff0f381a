/*
 * Lists servers as rows, each holding a nested vertical list of that server's countries driven by
 * a CountryListAdapter. The row's index is handed to the nested adapter as its server position,
 * which that adapter uses for the selection mark and records on click. A country click is
 * forwarded to this adapter's listener as the enclosing server entry, not the country; the chosen
 * country index is left in StrongSwanApplication by the nested adapter.
 */
package com.lannetec.vpn.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lannetec.vpn.R;
import com.lannetec.vpn.model.CountriesItem;
import com.lannetec.vpn.model.ServersItem;
import com.lannetec.vpn.util.SessionManager;

import java.util.List;

public class ServerListAdapter extends RecyclerView.Adapter<ServerListAdapter.MyViewHolder> {
    private List<ServersItem> mDataset;
    private Context context;
    private SessionManager sm;
    public OnItemClickListner onItemClickListner;
    int selectedPos = -1;

    public interface OnItemClickListner {
        void onItemClick(ServersItem data);
    }

    public ServerListAdapter(List<ServersItem> myDataset, Context context, int position) {
        this.mDataset = myDataset;
        this.context = context;
        sm = new SessionManager(context);
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_server_list, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are shown.
        if (mDataset != null)
            return mDataset.size();
        else
            return 0;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        try {
            holder.tvServerNm.setText(mDataset.get(position).getName());

            // A fresh nested adapter and layout manager are set on every bind, so a recycled row
            // never keeps the previous server's countries.
            CountryListAdapter listAdapter = new CountryListAdapter(mDataset.get(position).getCountries(), context, position);
            holder.rvCountryList.setLayoutManager(new LinearLayoutManager(context));
            holder.rvCountryList.setAdapter(listAdapter);
            listAdapter.setOnItemClickListner(new CountryListAdapter.OnItemClickListner() {
                @Override
                public void onItemClick(CountriesItem data) {
                    // With no listener set the click goes no further, though the nested adapter
                    // has already stored the selection.
                    if (onItemClickListner != null) {
                        onItemClickListner.onItemClick(mDataset.get(position));
                    }
                }
            });
        } catch (IndexOutOfBoundsException e) {
            // An index past the end of the list is logged, and the row keeps whatever it showed
            // before.
            Log.e("TAG", "meet a IOOBE in RecyclerView");
        }

    }

    public void setOnItemClickListner(OnItemClickListner listner) {
        onItemClickListner = listner;
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView tvServerNm;
        public RecyclerView rvCountryList;

        public MyViewHolder(View v) {
            super(v);
            tvServerNm = v.findViewById(R.id.tvServerNm);
            rvCountryList = v.findViewById(R.id.rvCountryList);
        }


    }

}
