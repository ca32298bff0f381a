/*
 * Binds a list of country entries to rows that show a flag read from assets, a name, a selection
 * mark and, for users without a purchase, a random active-user count that is redrawn every few
 * seconds. One adapter is built per server row, and serverPosition ties its rows to that server: a
 * row is marked only when both StrongSwanApplication positions match it. Clicking a row writes
 * both positions to those globals before handing the entry to the registered listener, so the
 * listener already sees the new selection.
 */
package com.lannetec.vpn.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.os.HandlerCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lannetec.vpn.MainActivity;
import com.lannetec.vpn.R;
import com.lannetec.vpn.model.CountriesItem;
import com.lannetec.vpn.util.SessionManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.strongswan.android.logic.StrongSwanApplication;

public class CountryListAdapter extends RecyclerView.Adapter<CountryListAdapter.MyViewHolder> {
    private List<CountriesItem> mDataset = new ArrayList<>();
    private Context context;


    public OnItemClickListner onItemClickListner;
    /**
     * Index of the server row this list belongs to. It is compared with
     * StrongSwanApplication.serverPosition so the same country index under another server is not
     * marked.
     */
    int serverPosition = 0;
    private SessionManager sm;
    /**
     * One handler per adapter runs the refresh callbacks for all of its rows, and each callback is
     * tagged with its holder so it can be cancelled row by row.
     */
    private final Handler handler = new Handler();

    public interface OnItemClickListner {
        void onItemClick(CountriesItem data);
    }

    public CountryListAdapter(List<CountriesItem> myDataset, Context context,int position) {
        this.mDataset = myDataset;
        this.context = context;
        this.serverPosition = position;
        sm = new SessionManager(context);
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vpn, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    @Override
    public void onBindViewHolder( final MyViewHolder holder, final int position) {
        // A null entry keeps the row but hides its content, as the else branch shows.
        if (mDataset.get(position) != null) {
            // The flag is looked up under the assets folder "flag/" with its name lowercased, so a
            // flag of "US.png" opens "flag/us.png". A missing file clears the image so a recycled
            // row does not keep the previous flag.
            String path = "flag/" + mDataset.get(position).getFlag().toLowerCase();
            try (InputStream inputStream = context.getAssets().open(path)) {
                Drawable drawable = Drawable.createFromStream(inputStream, null);
                holder.ivFlag.setImageDrawable(drawable);
            } catch (IOException e) {
                holder.ivFlag.setImageDrawable(null);
            }

            holder.tvName.setText(mDataset.get(position).getName());
            // Purchasers see only the prime icon. Rocket, signal and count are hidden and no
            // refresh is scheduled, so their rows stop redrawing.
            if(sm.isInAppPurchase()){
                holder.ivRocket.setVisibility(View.GONE);
                holder.ivVPNSignal.setVisibility(View.GONE);
                holder.ivPrimeConnection.setVisibility(View.VISIBLE);
                holder.tvActiveUser.setVisibility(View.GONE);
            } else {
                // Entries whose isFree is "Y" in any case get the weaker signal icon, a "(Free
                // Server)" suffix and a red count. All others get the rocket and a green count.
                if(mDataset.get(position).getIsFree().equalsIgnoreCase("Y")){
                    holder.ivRocket.setVisibility(View.GONE);
                    holder.ivVPNSignal.setImageResource(R.drawable.signal2);
                    holder.ivPrimeConnection.setImageResource(R.drawable.signal2);
                    holder.tvName.setText(mDataset.get(position).getName()+" (Free Server)");
                    holder.tvActiveUser.setTextColor(context.getResources().getColor(R.color.red));
                } else {
                    holder.ivRocket.setVisibility(View.VISIBLE);
                    holder.ivVPNSignal.setImageResource(R.drawable.signal);
                    holder.ivPrimeConnection.setImageResource(R.drawable.signal);
                    holder.tvActiveUser.setTextColor(context.getResources().getColor(R.color.green_00));
                }
                // nextInt(150) + 50 yields 50 to 199, and free entries instead get nextInt(1500) +
                // 3500, which is 3500 to 4999. A new value is drawn on every bind, so the number
                // changes with each refresh.
                int count = new Random().nextInt(150) + 50;
                if(mDataset.get(position).getIsFree().equalsIgnoreCase("Y")){
                    count = new Random().nextInt(1500) + 3500;
                }
                // The selected row also writes its count to the static text view on MainActivity,
                // keeping that screen in step with the list.
                if(StrongSwanApplication.countryPosition == position && StrongSwanApplication.serverPosition == serverPosition){
                    MainActivity.tvActiveUser.setText("("+count+" active user)");
                }

                holder.tvActiveUser.setText("("+count+" active user)");
                // After 3 s the row is rebound with a payload, which runs this method again and
                // posts the next callback. The count is therefore redrawn about every 3 s, but not
                // for purchasers. Each holder keeps one pending callback: a new bind replaces it.
                handler.removeCallbacksAndMessages(holder);
                HandlerCompat.postDelayed(handler, new Runnable() {
                    @Override
                    public void run() {
                        notifyItemChanged(position,holder.tvActiveUser);
                    }
                }, holder, 3000);
            }

            // The mark is recomputed on every bind because rows are recycled.
            if(StrongSwanApplication.countryPosition == position && StrongSwanApplication.serverPosition == serverPosition){
                holder.ivVPNChecked.setImageResource(R.drawable.check);
            } else {
                holder.ivVPNChecked.setImageResource(R.drawable.uncheck);
            }


            // position is captured at bind time, so a click reports the index the row had when it
            // was last bound.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListner != null) {
                        // The globals are written before the listener runs so that it reads the
                        // new selection.
                        StrongSwanApplication.serverPosition = serverPosition;
                        StrongSwanApplication.countryPosition = position;
                        onItemClickListner.onItemClick(mDataset.get(position));
                    }
                }
            });

            holder.rlLocationView.setVisibility(View.VISIBLE);
        } else {
            holder.rlLocationView.setVisibility(View.GONE);
        }
    }

    public void setOnItemClickListner(OnItemClickListner listner) {
        onItemClickListner = listner;
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView tvName,tvActiveUser;
        public ImageView ivFlag,ivVPNChecked,ivPrimeConnection,ivVPNSignal,ivRocket;
        public RelativeLayout rlLocationView;
        public MyViewHolder(View v) {
            super(v);
            rlLocationView = v.findViewById(R.id.rlLocationView);
            ivFlag = v.findViewById(R.id.ivFlag);
            tvName=v.findViewById(R.id.tvName);
            ivVPNChecked=v.findViewById(R.id.ivVPNChecked);
            ivPrimeConnection=v.findViewById(R.id.ivPrimeConnection);
            ivVPNSignal=v.findViewById(R.id.ivVPNSignal);
            ivRocket=v.findViewById(R.id.ivRocket);
            tvActiveUser=v.findViewById(R.id.tvActiveUser);
        }


    }

}
