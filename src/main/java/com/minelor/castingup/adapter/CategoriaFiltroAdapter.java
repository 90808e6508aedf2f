/*
 * Renders a list of FormField filters as rows and lets type-4 fields be edited inline. Each call
 * to getView inflates a new row and runs two switches on the field's type id. The first picks
 * which widgets are visible; the second fills them. Text typed into a type-4 field is written
 * straight back into that FormField, so the caller's list holds the user's input. Section 2
 * combined with type 3 uses the larger label and value views.
 */
package com.minelor.castingup.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.minelor.castingup.MyApplication;
import com.minelor.castingup.R;
import com.minelor.castingup.model.FormField;

import java.util.ArrayList;

import org.json.JSONException;

public class CategoriaFiltroAdapter extends ArrayAdapter<FormField>
{
    private LayoutInflater inflater;

    public CategoriaFiltroAdapter(Context context, ArrayList<FormField> categorie)
    {
        super(context, 0, categorie);
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        final FormField field = getItem(position);

        View view = inflater.inflate(R.layout.row_categoria_filtro, parent, false);

        TextView textViewLabelCategoria = view.findViewById(R.id.labelTitoloCategoria);
        TextView textViewLabelCategoriaBig = view.findViewById(R.id.labelTitoloCategoriaBig);

        TextView textValoreFiltro = view.findViewById(R.id.labelValoreFiltro);
        TextView textValoreFiltroBig = view.findViewById(R.id.labelValoreFiltroBig);

        final EditText editText = view.findViewById(R.id.editTextValoreFiltro);

        // Chooses the widgets only. Type 4 shows just the EditText, while types 1, 2, 3 and 5 show
        // a label. A label ends with "*" when getOptional() is 0, so a field with value "Colore"
        // and optional 0 reads "Colore*". Any other type id leaves every widget as the layout
        // inflates it.
        switch(field.getTypeId())
        {
            case(4):
                editText.setVisibility(View.VISIBLE);
                break;

            case(1):
            case(2):
            case(3):
            case(5):
            {
                textViewLabelCategoria.setVisibility(View.VISIBLE);

                if((field.getSectionId() == 2) && (field.getTypeId() == 3))
                {
                    textValoreFiltroBig.setVisibility(View.VISIBLE);
                    textViewLabelCategoriaBig.setVisibility(View.VISIBLE);
                    textViewLabelCategoriaBig.setText(field.getValue() + ((field.getOptional() == 0) ? "*" : ""));
                }
                else
                {
                    textValoreFiltro.setVisibility(View.VISIBLE);
                    textViewLabelCategoria.setVisibility(View.VISIBLE);
                    textViewLabelCategoria.setText(field.getValue() + ((field.getOptional() == 0) ? "*" : ""));
                }

                break;
            }
        }

        // Fills the widgets made visible above, using the same type and section test so the big
        // pair gets the value whenever the big label was shown.
        switch(field.getTypeId())
        {
            case(4):
            {
                editText.setHint(field.getValue());
                editText.setText(field.getUserValue());
                // Each keystroke is stored through setUserValue on the FormField captured here. A
                // fresh row is inflated per call, so a watcher is never left on a view that shows
                // another field.
                editText.addTextChangedListener(new TextWatcher()
                {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        Log.i("ADAPTER", "Listener: " + s.toString());
                        field.setUserValue(s.toString());
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });

                break;
            }

            case(1):
            case(3):
            {
                if(field.getUserValue().equals(""))
                    ((field.getSectionId() == 2) && (field.getTypeId() == 3) ? textValoreFiltroBig : textValoreFiltro).setText(R.string.no_value_filtro);
                else
                {
                    // userValue holds option ids separated by commas. Labels are collected in the
                    // order of the options array, not the order of the ids. For example, options
                    // [{id 3,"A"},{id 7,"B"}] and userValue "7,3" give "A, B". An id listed twice
                    // is added twice, and an id that isn't a number throws NumberFormatException,
                    // which the JSONException catch does not handle.
                    String[] idopzioni = field.getUserValue().split(",");
                    String labelopzioni = "";

                    // If reading the options fails, the value text view is left without the joined
                    // labels.
                    try
                    {
                        for (int i = 0; i < field.getOptions().length(); i++)

                            for (int j = 0; j < idopzioni.length; j++)
                                if (field.getOptions().getJSONObject(i).getInt("id") == Integer.valueOf(idopzioni[j]))
                                    labelopzioni += ((labelopzioni.length() > 0) ? ", " : "") + field.getOptions().getJSONObject(i).getString("valore");

                        if((field.getSectionId() == 2) && (field.getTypeId() == 3))
                            textValoreFiltroBig.setText(labelopzioni);
                        else
                            textValoreFiltro.setText(labelopzioni);
                    }
                    catch(JSONException excp)
                    {

                    }
                }

                break;
            }

            case(2):
            {
                // Type 2 shows the stored value as it is, always in the small value view.
                textValoreFiltro.setText(field.getUserValue());

                break;
            }
            case(5):
            {
                if(field.getUserValue().equals(""))
                    textValoreFiltro.setText(R.string.no_value_filtro);
                else
                {
                    // The value must be "min:max". For example, "18:25" passes "18" and "25" to
                    // eta_scenica_range. A value with no colon makes range[1] throw. The string is
                    // formatted with the application context, not the adapter's.
                    String[] range = field.getUserValue().split(":");
                    textValoreFiltro.setText(MyApplication.getAppContext().getString(R.string.eta_scenica_range, range[0], range[1]));
                }

                break;
            }
        }

        return view;
    }
}
