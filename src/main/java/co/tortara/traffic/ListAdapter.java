/*
 * Renders each row from three parallel arrays: an icon resource, a title and a description, all
 * taken at the same position. The title array is also handed to ArrayAdapter, so it sets the item
 * count, and the image and description arrays must be at least as long.
 */
package co.tortara.traffic;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class ListAdapter extends ArrayAdapter{

    int[] imageArray;
    String[] titleArray;
    String[] descArray;

    public ListAdapter(@NonNull Context context, String[] title, String[] description, int[] image) {
        super(context, R.layout.list_layout, R.id.idTitle, title);
        this.imageArray = image;
        this.titleArray = title;
        this.descArray = description;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {

        LayoutInflater layoutInflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on every call and convertView is not reused; passing parent with
        // false applies the parent's layout params without attaching the view.
        View view = layoutInflater.inflate(R.layout.list_layout, parent, false);

        ImageView icon = view.findViewById(R.id.idPic);
        TextView title = view.findViewById(R.id.idTitle);
        TextView description = view.findViewById(R.id.idDescription);

        icon.setImageResource(imageArray[position]);
        title.setText(titleArray[position]);
        description.setText(descArray[position]);

        return view;
    }
}
