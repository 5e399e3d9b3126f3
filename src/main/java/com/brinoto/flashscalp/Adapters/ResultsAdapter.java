/*
 * Binds a list of result records to RecyclerView rows inflated from results_layout. Each row shows
 * the heading and detail, an image loaded by Glide when the image string is non-empty, and the
 * time as a dd/MM/yyyy date. The adapter keeps the caller's list by reference, so its count and
 * rows always follow that same list object.
 */
package com.brinoto.flashscalp.Adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brinoto.flashscalp.Models.ResultsModel;
import com.brinoto.flashscalp.R;
import com.bumptech.glide.Glide;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ResultsAdapter extends RecyclerView.Adapter<ResultsAdapter.ViewHolder> {

    Context context;

    List<ResultsModel> list;

    public ResultsAdapter(Context context, List<ResultsModel> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; parent is still passed
        // so the layout's params resolve against it.
        View view = LayoutInflater.from(context).inflate(R.layout.results_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        ResultsModel resultsModel = list.get(position);

        holder.resultHeading.setText(resultsModel.getText());
        holder.resultDetail.setText(resultsModel.getDetail());

        // Visibility is set in both branches because rows are recycled, and a reused row would
        // otherwise keep an earlier record's state.
        if (resultsModel.getImage().isEmpty()) {
            holder.resultImage.setVisibility(View.GONE);
        } else {
            holder.resultImage.setVisibility(View.VISIBLE);
            Glide.with(context).load(resultsModel.getImage()).into(holder.resultImage);
        }

        try {
            // time is expected to hold epoch milliseconds as text; for example, noon on 10 March
            // 2026 in local time shows as 10/03/2026. If parsing fails, the error is only logged
            // and the time view is left unchanged.
            SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
            holder.resultTime.setText(formatter.format(new Date(Long.parseLong(resultsModel.getTime()))));
        } catch (Exception e) {
            Log.v("Errorrr: ", e.getMessage());
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Finds the four row views once per inflated row, so binding does not search the hierarchy
     * again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView resultHeading, resultDetail, resultTime;
        ImageView resultImage;

        public ViewHolder(View itemView) {
            super(itemView);

            resultHeading = itemView.findViewById(R.id.resultHeading);
            resultDetail = itemView.findViewById(R.id.resultDetail);
            resultTime = itemView.findViewById(R.id.resultTime);
            resultImage = itemView.findViewById(R.id.resultImage);
        }
    }
}
