/*
 * Feeds the home ListView from a list of QuizChallengeListData rows and picks a layout by each
 * row's view type. Header and ad rows are returned as they are or reused. Challenge rows are
 * filled from their title, field, description and accuracy strings and from a drawable found by
 * name. Only challenge rows are enabled, so item clicks reach the activity only for them.
 */
package bratarex.mechanicalengineeringquiz;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Home list adapter over the rows that MainActivity.onResume builds: view type 4 is the header,
 * 1 an ad slot (left empty, as no ad is served) and 0 a quiz challenge.
 */
public class QuizChallengeBaseAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList<QuizChallengeListData> myList;

    public QuizChallengeBaseAdapter(final Context context, final ArrayList<QuizChallengeListData> myList) {
        this.context = context;
        this.myList = myList;
    }

    @Override
    public int getCount() {
        return myList.size();
    }

    @Override
    public QuizChallengeListData getItem(final int position) {
        return myList.get(position);
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Android needs every value from getItemViewType to be below this count; the types used
        // are 0, 1 and 4, so 5 is the least that covers type 4.
        return 5;
    }

    @Override
    public int getItemViewType(final int position) {
        return getItem(position).getView_type();
    }

    /**
     * Only challenge rows open a quiz; the header and ad rows have no table.
     */
    @Override
    public boolean isEnabled(final int position) {
        return getItemViewType(position) == 0;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        final QuizChallengeListData data = getItem(position);
        if (data.getView_type() == 1) {
            // Ad rows get a bare, empty View, or the recycled one, since ListView hands back only
            // views of the same type.
            return convertView != null ? convertView : new View(context);
        }
        final LayoutInflater inflater = LayoutInflater.from(context);
        if (data.getView_type() == 4) {
            return convertView != null ? convertView : inflater.inflate(R.layout.list_header, parent, false);
        }
        // Challenge rows reuse a recycled list_item view and overwrite every field, so nothing
        // from the earlier row stays on screen; the status icon is looked up by name among the
        // app's drawables, and a name with no match gives id 0.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.title)).setText(data.getTitle());
        ((TextView) convertView.findViewById(R.id.field)).setText(data.getField());
        ((TextView) convertView.findViewById(R.id.description)).setText(data.getDescription());
        ((TextView) convertView.findViewById(R.id.accuracy)).setText(data.getAccuracy());
        ((ImageView) convertView.findViewById(R.id.statusImage)).setImageResource(context.getResources()
                .getIdentifier(data.getStatusImagename(), "drawable", context.getPackageName()));
        return convertView;
    }
}
