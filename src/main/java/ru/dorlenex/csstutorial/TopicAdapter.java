/*
 * Feeds the main screen's topic grid from three index-aligned lists, as returned by
 * DatabaseHelper.getTopics: topic ids, titles and drawable names. Each cell shows its title and
 * the drawable named by the stored image name. A tap opens TopicActivity with the topic's id in
 * the tid extra.
 */
package ru.dorlenex.csstutorial;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class TopicAdapter extends RecyclerView.Adapter<TopicAdapter.TopicViewHolder> {
    /**
     * Position n in each of the three lists describes the same topic.
     */
    private final ArrayList<Integer> topicIds;
    private final ArrayList<String> titles;
    private final ArrayList<String> images;
    private final Context context;

    TopicAdapter(Context ctx, ArrayList<Integer> topicIds, ArrayList<String> titles, ArrayList<String> images) {
        this.context = ctx;
        this.topicIds = topicIds;
        this.titles = titles;
        this.images = images;
    }

    @Override
    public int getItemCount () {
        // The count comes from titles, which getTopics fills with one entry per row, like the
        // other lists.
        return titles.size();
    }

    @Override
    public void onBindViewHolder(TopicViewHolder holder, int position) {
        holder.titleView.setText(this.titles.get(position));
        final Resources resources = context.getResources();
        final String imageName = this.images.get(position);
        // A name that matches no drawable in this package gives 0, and the generic icon is shown
        // instead.
        int resId = resources.getIdentifier(imageName, "drawable", context.getPackageName());
        if (resId == 0) {
            resId = R.drawable.ic_css;
        }
        holder.imageView.setImageResource(resId);
        // Excluded from recycling, so each holder stays with the position it is bound to here.
        holder.setIsRecyclable(false);
    }

    @Override
    public TopicViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(
                R.layout.item_topic,
                parent,
                false);
        return new TopicViewHolder(view);
    }

    public class TopicViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        final ImageView imageView;
        final TextView titleView;

        TopicViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.grid_image);
            titleView = view.findViewById(R.id.grid_title);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            Intent i = new Intent(TopicAdapter.this.context, TopicActivity.class);
            // The id at the tapped cell's current adapter position becomes tid, which
            // TopicActivity reads to pick the topic's nodes.
            i.putExtra("tid", topicIds.get(this.getAdapterPosition()));
            i.putExtra("title", titles.get(this.getAdapterPosition()));
            TopicAdapter.this.context.startActivity(i);
        }
    }
}
