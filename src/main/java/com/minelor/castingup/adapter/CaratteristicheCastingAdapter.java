/*
 * Shows a list of Caratteristica items as label and value rows, inflating
 * row_caratteristica_casting for each position and filling its two text views from the item's
 * label and value.
 */
package com.minelor.castingup.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.minelor.castingup.R;
import com.minelor.castingup.model.Caratteristica;

import java.util.ArrayList;

public class CaratteristicheCastingAdapter extends ArrayAdapter<Caratteristica>
{
    /**
     * Taken once from the constructor's context and reused for every row that getView builds.
     */
    private LayoutInflater inflater;

    public CaratteristicheCastingAdapter(Context context, ArrayList<Caratteristica> caratteristiche)
    {
        super(context, 0, caratteristiche);
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        Caratteristica caratteristica = getItem(position);

        // A new row is inflated on each call and convertView is ignored, so the two text views
        // below always belong to this item's own row.
        View view = inflater.inflate(R.layout.row_caratteristica_casting, parent, false);

        // Lookup view for data population

        TextView textViewLabelCaratteristica = view.findViewById(R.id.textViewLabelCaratteristica);
        TextView textViewValoreCaratteristica = view.findViewById(R.id.textViewValoreCaratteristica);

        // Populate the data into the template view using the data object
        textViewLabelCaratteristica.setText(caratteristica.getLabel());
        textViewValoreCaratteristica.setText(caratteristica.getValue());

        // Return the completed view to render on screen
        return view;
    }
}
