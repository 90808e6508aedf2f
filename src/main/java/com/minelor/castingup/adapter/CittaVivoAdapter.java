/*
 * Lists Citta items as single text rows and filters them by name on demand. getView recycles rows
 * through a holder. It shows the name alone, or name and province through a format string. The
 * filter takes a copy of the list the first time it runs. Each later query is matched against that
 * copy, and the result is written back into the list the adapter was built on.
 */
package com.minelor.castingup.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.minelor.castingup.R;
import com.minelor.castingup.model.Citta;

import java.util.ArrayList;

/**
 * City adapter with case-insensitive substring filtering. The filter rewrites the list the adapter
 * was built on, so the caller's list changes too.
 */
public class CittaVivoAdapter extends ArrayAdapter<Citta> implements Filterable
{
    /**
     * lista is the very list handed to super, so changing it changes what ArrayAdapter displays.
     * listaOriginale stays null until the first filtering and is the full set from then on.
     */
    private ArrayList<Citta> lista, listaOriginale = null;
    private Context context;

    private LayoutInflater inflater;
    private CittaFilter filter;

    public CittaVivoAdapter(Context context, ArrayList<Citta> listaCitta)
    {
        super(context, 0, listaCitta);
        this.context = context;
        lista = listaCitta;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public Filter getFilter()
    {
        // Created lazily, so every call returns the same filter instance.
        if(filter == null)
            filter = new CittaFilter();

        return filter;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        final Citta citta = getItem(position);

        CittaViewHolder viewHolder;

        // Rows are recycled. The holder stored in the tag saves a findViewById for each reused
        // row.
        if(convertView == null)
        {
            convertView = inflater.inflate(R.layout.row_citta_vivo, parent, false);

            viewHolder = new CittaViewHolder();
            viewHolder.textView = convertView.findViewById(R.id.textViewCittaVivo);

            convertView.setTag(viewHolder);
        }
        else
            viewHolder = (CittaViewHolder)convertView.getTag();

        // A null province shows just the name. Otherwise label_citta_vivo_riga_citta_provincia is
        // formatted with the name and the province.
        if(citta.getProvince() == null)
            viewHolder.textView.setText(citta.getName());
        else
            viewHolder.textView.setText(context.getString(R.string.label_citta_vivo_riga_citta_provincia, citta.getName(), citta.getProvince()));

        return convertView;
    }

    @Override
    public void notifyDataSetChanged()
    {
        super.notifyDataSetChanged();
    }

    private class CittaFilter extends Filter
    {
        @Override
        protected FilterResults performFiltering(CharSequence constraint)
        {
            FilterResults results = new FilterResults();
            ArrayList<Citta> filtratato = new ArrayList<Citta>();

            // The copy is made only once, before any publish has cleared lista. Cities added to
            // the caller's list after that are not in the copy, and so never appear in results.
            if(listaOriginale == null)
            {
                listaOriginale = new ArrayList<Citta>();
                listaOriginale.addAll(lista);
            }

            // A null query (a cleared filter) keeps every city.
            if(constraint == null)
                constraint = "";
            if(constraint != null)
            {
                // An empty copy gives zero results, whatever the query.
                if(listaOriginale != null && listaOriginale.size() > 0)
                {
                    for(Citta citta : listaOriginale)
                    {
                        // City names and the query are both lowercased, so the case never matters. The
                        // equals check is true only for the empty query that stands for a null one.
                        if(citta.getName().toLowerCase().contains(constraint.toString().toLowerCase()) || constraint.equals(""))
                            filtratato.add(citta);
                    }
                }

                // For example, the query "rom" keeps "Roma" and "ROMANO" but not "Milano".
                results.values = filtratato;
                results.count = filtratato.size();
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults filterResults)
        {
            // Runs on the main thread after performFiltering. Clearing and refilling in place
            // keeps the same list object that ArrayAdapter holds, so the filtered subset is what
            // it shows.
            lista.clear();
            lista.addAll((ArrayList<Citta>) filterResults.values);
            notifyDataSetChanged();
        }
    }

    static class CittaViewHolder
    {
        TextView textView;
    }
}
