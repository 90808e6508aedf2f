/*
 * Connects DettaglioAnagraficaFragment to its inflated layout in one constructor pass. Each
 * required view under source is found by id, cast to the type of the fragment field it fills, and
 * assigned. Thirteen views also get a debounced click listener that forwards to a fragment method.
 * Two of those, the save button and the avatar, also fill a field; the other eleven are looked up
 * only to attach a listener. Views are bound strictly in source order, and an id that is absent or
 * has the wrong type makes the constructor throw, so the layout must define every one of them.
 */
package com.minelor.castingup.fragment.dettaglio;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.minelor.castingup.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class DettaglioAnagraficaFragment_ViewBinding implements Unbinder {
  // Bound views that carry click listeners
  private View viewBtnSalvaStep;
  /**
   * Each of these is set once in the constructor, just before the matching setOnClickListener
   * call.
   */
  private View viewImageViewAvatar;
  private View viewBtnPickerDataNascita;
  private View viewBtnPickerDataNascitaGenitore;
  private View viewBtnPickerAccettaGratuiti;
  private View viewBtnGoSceltaCittaNascita;
  private View viewBtnGoSceltaCittaInCuiVivo;
  private View viewBtnPickerRegione;
  private View viewBtnPickerProvincia;
  private View viewBtnPickerCitta;
  private View viewBtnPickerRegioneLegale;
  private View viewBtnPickerProvinciaLegale;
  private View viewBtnPickerCittaLegale;

  /**
   * fragment must be the instance whose fields get filled, and source the root of its inflated
   * layout, because every lookup searches below source. The listeners capture fragment, so clicks
   * reach that same instance for as long as the views live.
   */
  public DettaglioAnagraficaFragment_ViewBinding(final DettaglioAnagraficaFragment fragment, View source) {
    View view;
    // findRequiredView throws IllegalStateException when the id is absent under source. The
    // description string, naming the field and method that need the view, appears only in that
    // exception's message.
    view = Utils.findRequiredView(source, R.id.btnSalvaStep, "field 'btnSalvaStep' and method 'salvaStepAnagrafica'");
    // castView checks the type separately, so a view with this id that is not a Button fails here
    // during binding rather than at first use.
    fragment.btnSalvaStep = Utils.castView(view, R.id.btnSalvaStep, "field 'btnSalvaStep'", Button.class);
    viewBtnSalvaStep = view;
    // DebouncingOnClickListener lets the first click through and drops clicks that arrive before
    // the main thread runs the re-enable step that click posted. A rapid second tap on save within
    // that window is therefore ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // This handler takes no argument, unlike the two date pickers below, which receive the
        // clicked view.
        fragment.salvaStepAnagrafica();
      }
    });
    fragment.labelStep = Utils.findRequiredViewAsType(source, R.id.labelStep, "field 'labelStep'", TextView.class);
    fragment.labelSottoTitolo = Utils.findRequiredViewAsType(source, R.id.labelSottoTitolo, "field 'labelSottoTitolo'", TextView.class);
    fragment.layoutSottotitoli = Utils.findRequiredViewAsType(source, R.id.layoutSottotitoli, "field 'layoutSottotitoli'", RelativeLayout.class);
    // The avatar is both a field and a click target. The layout element must be a CircleImageView,
    // or the cast on the next line throws.
    view = Utils.findRequiredView(source, R.id.imageViewAvatar, "field 'imageViewAvatar' and method 'doClickCaricamentoNewAvatar'");
    fragment.imageViewAvatar = Utils.castView(view, R.id.imageViewAvatar, "field 'imageViewAvatar'", CircleImageView.class);
    viewImageViewAvatar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.doClickCaricamentoNewAvatar();
      }
    });
    // From here to layoutSeparatoreSeMaggiorenne each lookup does find and cast in one call and
    // only hands the fragment a reference; none of these views gets a listener here.
    fragment.editTextEmail = Utils.findRequiredViewAsType(source, R.id.editTextEmail, "field 'editTextEmail'", EditText.class);
    fragment.editTextPassword = Utils.findRequiredViewAsType(source, R.id.editTextPassword, "field 'editTextPassword'", EditText.class);
    fragment.editTextConfermaPassword = Utils.findRequiredViewAsType(source, R.id.editTextConfermaPassword, "field 'editTextConfermaPassword'", EditText.class);
    fragment.editTextCodiceFiscale = Utils.findRequiredViewAsType(source, R.id.editTextCodiceFiscale, "field 'editTextCodiceFiscale'", EditText.class);
    fragment.editTextNome = Utils.findRequiredViewAsType(source, R.id.editTextNome, "field 'editTextNome'", EditText.class);
    fragment.editTextCognome = Utils.findRequiredViewAsType(source, R.id.editTextCognome, "field 'editTextCognome'", EditText.class);
    fragment.editTextCittaEstera = Utils.findRequiredViewAsType(source, R.id.editTextCittaEstera, "field 'editTextCittaEstera'", EditText.class);
    // separatoreCittaEstera is bound as a RelativeLayout rather than a text or edit view, so the
    // element with this id must be a RelativeLayout or a subclass.
    fragment.separatoreCittaEstera = Utils.findRequiredViewAsType(source, R.id.separatoreCittaEstera, "field 'separatoreCittaEstera'", RelativeLayout.class);
    fragment.editTextIndirizzo = Utils.findRequiredViewAsType(source, R.id.editTextIndirizzo, "field 'editTextIndirizzo'", EditText.class);
    fragment.editTextCap = Utils.findRequiredViewAsType(source, R.id.editTextCap, "field 'editTextCap'", EditText.class);
    fragment.editTextRecapitoTelefonico = Utils.findRequiredViewAsType(source, R.id.editTextRecapitoTelefonico, "field 'editTextRecapitoTelefonico'", EditText.class);
    fragment.imgVerificato = Utils.findRequiredViewAsType(source, R.id.imgVerificato, "field 'imgVerificato'", ImageView.class);
    fragment.editTextMatricolaEnpals = Utils.findRequiredViewAsType(source, R.id.editTextMatricolaEnpals, "field 'editTextMatricolaEnpals'", EditText.class);
    fragment.editTextPiva = Utils.findRequiredViewAsType(source, R.id.editTextPiva, "field 'editTextPiva'", EditText.class);
    fragment.editTextRagioneSociale = Utils.findRequiredViewAsType(source, R.id.editTextRagioneSociale, "field 'editTextRagioneSociale'", EditText.class);
    fragment.editTextIndirizzoLegale = Utils.findRequiredViewAsType(source, R.id.editTextIndirizzoLegale, "field 'editTextIndirizzoLegale'", EditText.class);
    fragment.editTextCapLegale = Utils.findRequiredViewAsType(source, R.id.editTextCapLegale, "field 'editTextCapLegale'", EditText.class);
    fragment.editTextProfessioneAbituale = Utils.findRequiredViewAsType(source, R.id.editTextProfessioneAbituale, "field 'editTextProfessioneAbituale'", EditText.class);
    fragment.editTextBancaAppoggio = Utils.findRequiredViewAsType(source, R.id.editTextBancaAppoggio, "field 'editTextBancaAppoggio'", EditText.class);
    fragment.editTextIban = Utils.findRequiredViewAsType(source, R.id.editTextIban, "field 'editTextIban'", EditText.class);
    fragment.editTextBancaAppoggioNomeTitolare = Utils.findRequiredViewAsType(source, R.id.editTextBancaAppoggioNomeTitolare, "field 'editTextBancaAppoggioNomeTitolare'", EditText.class);
    fragment.editTextBancaAppoggioCognomeTitolare = Utils.findRequiredViewAsType(source, R.id.editTextBancaAppoggioCognomeTitolare, "field 'editTextBancaAppoggioCognomeTitolare'", EditText.class);
    // The labelValore TextViews have ids separate from the btnPicker views bound further down, so
    // each label and its picker must both exist in the layout.
    fragment.labelValoreDataNascita = Utils.findRequiredViewAsType(source, R.id.labelValoreDataNascita, "field 'labelValoreDataNascita'", TextView.class);
    fragment.labelValoreRegione = Utils.findRequiredViewAsType(source, R.id.labelValoreRegione, "field 'labelValoreRegione'", TextView.class);
    fragment.labelValoreProvincia = Utils.findRequiredViewAsType(source, R.id.labelValoreProvincia, "field 'labelValoreProvincia'", TextView.class);
    fragment.labelValoreCitta = Utils.findRequiredViewAsType(source, R.id.labelValoreCitta, "field 'labelValoreCitta'", TextView.class);
    fragment.labelValoreCittaVivo = Utils.findRequiredViewAsType(source, R.id.labelValoreCittaVivo, "field 'labelValoreCittaVivo'", TextView.class);
    fragment.labelValoreCittaNascita = Utils.findRequiredViewAsType(source, R.id.labelValoreCittaNascita, "field 'labelValoreCittaNascita'", TextView.class);
    fragment.labelValoreRegioneLegale = Utils.findRequiredViewAsType(source, R.id.labelValoreRegioneLegale, "field 'labelValoreRegioneLegale'", TextView.class);
    fragment.labelValoreProvinciaLegale = Utils.findRequiredViewAsType(source, R.id.labelValoreProvinciaLegale, "field 'labelValoreProvinciaLegale'", TextView.class);
    fragment.labelValoreCittaLegale = Utils.findRequiredViewAsType(source, R.id.labelValoreCittaLegale, "field 'labelValoreCittaLegale'", TextView.class);
    fragment.labelValoreAccettaGratuiti = Utils.findRequiredViewAsType(source, R.id.labelValoreAccettaGratuiti, "field 'labelValoreAccettaGratuiti'", TextView.class);
    fragment.editTextNomeGenitore = Utils.findRequiredViewAsType(source, R.id.editTextNomeGenitore, "field 'editTextNomeGenitore'", EditText.class);
    fragment.editTextCognomeGenitore = Utils.findRequiredViewAsType(source, R.id.editTextCognomeGenitore, "field 'editTextCognomeGenitore'", EditText.class);
    fragment.editTextCodiceFiscaleGenitore = Utils.findRequiredViewAsType(source, R.id.editTextCodiceFiscaleGenitore, "field 'editTextCodiceFiscaleGenitore'", EditText.class);
    fragment.editTextNumeroGenitore = Utils.findRequiredViewAsType(source, R.id.editTextNumeroGenitore, "field 'editTextNumeroGenitore'", EditText.class);
    fragment.editTextDocumentoGenitore = Utils.findRequiredViewAsType(source, R.id.editTextDocumentoGenitore, "field 'editTextDocumentoGenitore'", EditText.class);
    fragment.labelValoreDataNascitaGenitore = Utils.findRequiredViewAsType(source, R.id.labelValoreDataNascitaGenitore, "field 'labelValoreDataNascitaGenitore'", TextView.class);
    fragment.btnBackInside = Utils.findRequiredViewAsType(source, R.id.btnBackInside, "field 'btnBackInside'", ImageButton.class);
    fragment.topBarInside = Utils.findRequiredViewAsType(source, R.id.topBarInside, "field 'topBarInside'", RelativeLayout.class);
    fragment.navBarInside = Utils.findRequiredViewAsType(source, R.id.navBarInside, "field 'navBarInside'", RelativeLayout.class);
    fragment.titleTopbarInside = Utils.findRequiredViewAsType(source, R.id.titleTopbarInside, "field 'titleTopbarInside'", TextView.class);
    fragment.infoIdUtente = Utils.findRequiredViewAsType(source, R.id.infoIdUtente, "field 'infoIdUtente'", TextView.class);
    // These containers are bound by reference only; nothing in this class sets their visibility or
    // content.
    fragment.layoutSoloImpostazioniAccount = Utils.findRequiredViewAsType(source, R.id.layoutSoloImpostazioniAccount, "field 'layoutSoloImpostazioniAccount'", LinearLayout.class);
    fragment.layoutSoloGenitoreAccount = Utils.findRequiredViewAsType(source, R.id.layoutSoloGenitoreAccount, "field 'layoutSoloGenitoreAccount'", LinearLayout.class);
    fragment.layoutSeparatoreSeMinorenne = Utils.findRequiredViewAsType(source, R.id.layoutSeparatoreSeMinorenne, "field 'layoutSeparatoreSeMinorenne'", RelativeLayout.class);
    fragment.layoutSeparatoreSeMaggiorenne = Utils.findRequiredViewAsType(source, R.id.layoutSeparatoreSeMaggiorenne, "field 'layoutSeparatoreSeMaggiorenne'", RelativeLayout.class);
    // From here on the lookups fill no fragment field. The description names only the method, and
    // the view is kept only in the matching field of this binding.
    view = Utils.findRequiredView(source, R.id.btnPickerDataNascita, "method 'openPickerDataNascita'");
    viewBtnPickerDataNascita = view;
    // Only the two date-of-birth pickers pass the clicked view v to the fragment. Every other
    // listener in this constructor calls a method with no arguments.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.openPickerDataNascita(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnPickerDataNascitaGenitore, "method 'openPickerDataNascitaGenitore'");
    viewBtnPickerDataNascitaGenitore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.openPickerDataNascitaGenitore(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnPickerAccettaGratuiti, "method 'clickAccettaGratuiti'");
    viewBtnPickerAccettaGratuiti = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.clickAccettaGratuiti();
      }
    });
    // The city-choice buttons and the region, province and city pickers follow the same find,
    // store and listen sequence. If any lookup throws, the views bound before it already have
    // their fields and listeners set, while later ones get none.
    view = Utils.findRequiredView(source, R.id.btnGoSceltaCittaNascita, "method 'goSceltaCittaNascita'");
    viewBtnGoSceltaCittaNascita = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.goSceltaCittaNascita();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnGoSceltaCittaInCuiVivo, "method 'goSceltaCittaInCuiVivo'");
    viewBtnGoSceltaCittaInCuiVivo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.goSceltaCittaInCuiVivo();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnPickerRegione, "method 'clickRegione'");
    viewBtnPickerRegione = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.clickRegione();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnPickerProvincia, "method 'clickProvincia'");
    viewBtnPickerProvincia = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.clickProvincia();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnPickerCitta, "method 'clickCitta'");
    viewBtnPickerCitta = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.clickCitta();
      }
    });
    // The Legale pickers mirror the three above with their own ids and handlers, so the layout
    // needs both sets of three buttons.
    view = Utils.findRequiredView(source, R.id.btnPickerRegioneLegale, "method 'clickRegioneLegale'");
    viewBtnPickerRegioneLegale = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.clickRegioneLegale();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnPickerProvinciaLegale, "method 'clickProvinciaLegale'");
    viewBtnPickerProvinciaLegale = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.clickProvinciaLegale();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnPickerCittaLegale, "method 'clickCittaLegale'");
    viewBtnPickerCittaLegale = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.clickCittaLegale();
      }
    });
  }

  /**
   * Releases nothing: the fragment's fields and every listener set in the constructor stay in
   * place after this call.
   */
  @Override
  public void unbind() {
  }
}
