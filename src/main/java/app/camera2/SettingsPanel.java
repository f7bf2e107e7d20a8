package app.camera2;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import app.render.CameraRenderer;
import app.render.Effect;
import app.render.EffectSource;
import com.draralix.CameraLib.EffectModel.ScreenTouchEvent;
import com.draralix.CameraLib.Preferences.Preference_Seekbar;
import com.draralix.android.mirror.R;
import controller.CameraController;
import palette.ActivityUtils;
import palette.AppState;
import processing.FilterChain;
import filters.ColorBalanceFilter;
import filters.ContrastFilter;
import filters.ExposureFilter;
import filters.OpacityFilter;
import filters.SaturationFilter;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Base panel that holds the adjustment seekbars and the current effect. Subclasses decide which
 * effects are supported.
 */
public abstract class SettingsPanel implements EffectSource {

    public CameraActivity2 activity;

    public TabHost tabHost;

    /**
     * Filtri per la lavorazione degli effetti
     */
    public Preference_Seekbar saturationSeekbar;
    public Preference_Seekbar brightnessSeekbar;
    public Preference_Seekbar redSeekbar;
    public Preference_Seekbar greenSeekbar;
    public Preference_Seekbar blueSeekbar;
    public Preference_Seekbar contrastSeekbar;
    public Preference_Seekbar vignetteSeekbar;

    
    public CameraRenderer preview;

    public float downX;
    public float downY;

    /**
     * Il filtro effetto applicato
     */
    public Effect effect;

    /**
     * Un vettore contenente lo stack degli effetti
     */
    public List<Effect> effects = new ArrayList<>();

    public SettingsPanel(CameraActivity2 activity) {
        this.activity = activity;
    }

    /**
     * Questo è l'ascoltatore dell'evento che aggiorna il bitmap dopo aver cambiato uno dei parametri tramite
     * le seekbar
     */
    public Preference_Seekbar.ProgressListener seekbarListener = new Preference_Seekbar.ProgressListener() {
        @Override
        public void onProgress(float value) {
            // The old preview is released first. If the photo is missing or recycled, the preview
            // stays released and is not rebuilt.
            ActivityUtils.recycleBitmap(AppState.previewBitmap);
            if (AppState.photoBitmap == null)
                return;
            if (AppState.photoBitmap.isRecycled())
                return;

            // Works on a copy, so photoBitmap stays unchanged. Each change starts again from the
            // original, and adjustments do not build up.
            AppState.previewBitmap = applyEffects(AppState.photoBitmap, true);
            if (activity.renderer != null) {
                // Tells the recorder that the preview texture needs uploading again.
                activity.renderer.needsTextureUpload = true;
            }
        }
    };

    /**
     * Questa funzione si occupa di applicare alla foto contenuta nel bitmap gli effetti impostati nelle
     * impostazioni degli effetti.
     *
     * @param bitmap            un oggetto bitmap di partenza
     * @param facciaSolUnaCopia se true gli effetti vengono applicati a una copia del bitmap
     */
    public Bitmap applyEffects(Bitmap bitmap, boolean facciaSolUnaCopia) {
        // Filters are chained in this order: saturation, colour balance, exposure, contrast,
        // opacity. Seekbar progress is cut to an int, and a value of 0 adds no filter. When every
        // value is 0, the bitmap comes back with no filter applied.
        Bitmap lavorato = null;

        FilterChain filtri = new FilterChain();

        /**
         * Vengono letti i valori attuali dalle seekbar
         */
        int saturationValue = (int) saturationSeekbar.getProgress();
        int brightnessValue = (int) brightnessSeekbar.getProgress();
        int redValue = (int) redSeekbar.getProgress();
        int greenValue = (int) greenSeekbar.getProgress();
        int blueValue = (int) blueSeekbar.getProgress();
        int contrastValue = (int) contrastSeekbar.getProgress();
        int opacityValue = (int) vignetteSeekbar.getProgress();

        if (saturationValue != 0) {
            SaturationFilter filtroSaturation = new SaturationFilter(saturationValue);
            filtri.filters.add(filtroSaturation);
        }

        if (redValue != 0 || greenValue != 0 || blueValue != 0) {
            // Percent values become fractions, for example red 50 gives 0.5.
            ColorBalanceFilter filtoBilanciamento = new ColorBalanceFilter(100, (float) redValue / 100, (float) greenValue / 100, (float) blueValue / 100);
            filtri.filters.add(filtoBilanciamento);
        }

        if (brightnessValue != 0) {
            // The brightness seekbar drives exposure. The neutral value is 1, with a gentler scale below
            // zero: -50 gives 0.5, and 30 gives 1.5.
            float exposureValue = 1;
            if (brightnessValue < 0)
                exposureValue += ((float) brightnessValue / 100);
            else
                exposureValue += ((float) brightnessValue / 60);
            ExposureFilter filtroExposure = new ExposureFilter(exposureValue);
            filtri.filters.add(filtroExposure);
        }

        if (contrastValue != 0) {
            // Contrast is 1.4 plus value/70 below zero, or plus value/20 above it. For example,
            // -35 gives 0.9 and 10 gives 1.9.
            float contrastoValore = (((float) contrastValue / (contrastValue < 0 ? 70 : 20)) + 1.4f);
            ContrastFilter filtroContrasto = new ContrastFilter(contrastoValore);
            filtri.filters.add(filtroContrasto);
        }

        if (opacityValue != 0) {
            // Percent is scaled to a 0-255 alpha and truncated: 50 gives 127.
            OpacityFilter filtroOpacita = new OpacityFilter(activity, (int) (opacityValue * 255.0f / 100.0f));
            filtri.filters.add(filtroOpacita);
        }

        if (facciaSolUnaCopia) {
            // The copy is mutable so the filters can write into it. In the else branch the
            // caller's bitmap is changed in place, and that same object is returned.
            lavorato = bitmap.copy(bitmap.getConfig(), true);
            filtri.apply(lavorato);
        } else {
            lavorato = bitmap;
            filtri.apply(bitmap);
        }

        return lavorato;
    }

    /**
     * Nasconde l'oggetto attualmente visualizzato
     *
     * @param id l'identificativo dell'oggetto View da nascondere
     */
    public final void hideView(int id) {
        // An id with no matching view is ignored.
        View view = activity.findViewById(id);
        if (view != null)
            view.setVisibility(View.GONE);
    }

    public boolean photoLocked = false;

    public void updateLockIcon() {
        // The lock icon shows only while the photo is locked and the current effect is supported.
        if (photoLocked)
            activity.findViewById(R.id.take_photo_locked).setVisibility(isEffectSupported(effect.name) ? View.VISIBLE : View.GONE);
        else
            activity.findViewById(R.id.take_photo_locked).setVisibility(View.GONE);
    }

    /**
     * Metodo per la creazione di TABs da utilizzare nel TabHost
     *
     * @param context    l'oggetto Activity o Context
     * @param tabHost    il TabHost
     * @param tabText    l'identificativo della risorsa stringa contenente il nome del TAB
     * @param tabIconRes l'identificativo della risorsa icona del TAB, oppure -1 per nessuna icona
     * @param contentId  l'identificativo della View contenente la UI del TAB
     */
    public void addTab(Context context, TabHost tabHost, int tabText, int tabIconRes, int contentId) {
        // The tab tag is the localized tab name.
        TabHost.TabSpec tab = tabHost.newTabSpec(context.getString(tabText));
        View indicatore = LayoutInflater.from(tabHost.getContext()).inflate(R.layout.tab_layout, null); //crea il layout TAB personalizzato
        ImageView icona = (ImageView) indicatore.findViewById(R.id.tabIcon); //recupera il riferimento all'oggetto icona dal layout TAB
        // -1 means no icon, and the icon view is removed from the layout.
        if (tabIconRes != -1)
            icona.setImageResource(tabIconRes);
        else
            icona.setVisibility(View.GONE);
        TextView text = (TextView) indicatore.findViewById(R.id.textView); //recupera il riferimento all'oggetto testo dal layout TAB
        text.setText(tabText);
        tab.setIndicator(indicatore); //imposta il layout creato come indicatore TAB
        tab.setContent(contentId);
        tabHost.addTab(tab);
    }

    public abstract boolean isEffectSupported(String effectName);

    public abstract boolean isLocked(String effectName);

    /**
     * Questo metodo effettua l'impostazione del nuovo layout per l'effetto selezionato
     *
     * @param newEffect l'oggetto corrispondente all'effetto selezionato
     */
    public void setEffect(Effect newEffect) {
        ViewGroup rootView = (ViewGroup) activity.findViewById(R.id.effect_layout_id);

        if (rootView != null) {
            // remove any existing views
            rootView.removeAllViews();
        }

        // Pending lifecycle tasks are dropped before the switch, and refresh runs only after the
        // new effect is in place.
        activity.presenter.tasks.clear();

        // The effect is swapped and prepared while CameraRenderer.sLock is held. A null effect
        // throws here, after the views and tasks have already been cleared.
        synchronized (CameraRenderer.sLock) {
            effect = Objects.requireNonNull(newEffect);
            newEffect.prepare();
        }

        activity.presenter.refresh();

        photoLocked = isLocked(newEffect.name);
        updateLockIcon();
    }

    /**
     * Returns true when the touch is consumed. While ads are flagged, a touch only closes the
     * overlay and restores the controls, and the effect never receives it.
     */
    public boolean onTouchEffect(MotionEvent event) {
        if (event == null)
            return false;

        if (effect == null)
            return false;

        if (AppState.showAds) {
                AppState.showAds = false;
                activity.setControlsVisible(true);
                activity.setOverlayVisible(null,false);
                return true;
        } else {
            CameraController controller = activity.cameraController;

            if (controller == null)
                return false;

            if (controller.effectHost == null)
                return false;

            if (!effect.touchEnabled) {
                return false;
            }

            activity.findViewById(R.id.userInfo).setVisibility(View.GONE);

            ScreenTouchEvent newEvent = new ScreenTouchEvent();

            // Screen touch coordinates are mapped into image coordinates. At 90 and 270 degrees,
            // width and height swap.
            int w = activity.renderer.surfaceWidth;
            int h = activity.renderer.surfaceHeight;

            // converte le coordinate del tocco in coordinate dell'immagine secondo modalità e rotazione
            if (activity.mode == 0) {
                if (activity.mainUI.getRotation() == 0) {
                    newEvent.x = w - event.getX();
                    newEvent.y = event.getY();
                    newEvent.imageWidth = w;
                    newEvent.imageHeight = h;
                } else if (activity.mainUI.getRotation() == 90) {
                    newEvent.x = h - event.getY();
                    newEvent.y = w - event.getX();
                    newEvent.imageWidth = h;
                    newEvent.imageHeight = w;
                } else if (activity.mainUI.getRotation() == 180) {
                    newEvent.x = event.getX();
                    newEvent.y = h - event.getY();
                    newEvent.imageWidth = w;
                    newEvent.imageHeight = h;
                } else if (activity.mainUI.getRotation() == 270) {
                    newEvent.x = event.getY();
                    newEvent.y = event.getX();
                    newEvent.imageWidth = h;
                    newEvent.imageHeight = w;
                }
            } else if (activity.mode == 2) {
                if (activity.mainUI.getRotation() == 0) {
                    newEvent.x = event.getX();
                    newEvent.y = event.getY();
                    newEvent.imageWidth = w;
                    newEvent.imageHeight = h;
                } else if (activity.mainUI.getRotation() == 90) {
                    newEvent.x = event.getY();
                    newEvent.y = w - event.getX();
                    newEvent.imageWidth = h;
                    newEvent.imageHeight = w;
                } else if (activity.mainUI.getRotation() == 180) {
                    newEvent.x = w - event.getX();
                    newEvent.y = h - event.getY();
                    newEvent.imageWidth = w;
                    newEvent.imageHeight = h;
                } else if (activity.mainUI.getRotation() == 270) {
                    newEvent.x = h - event.getY();
                    newEvent.y = event.getX();
                    newEvent.imageWidth = h;
                    newEvent.imageHeight = w;
                }
            } else {
                newEvent.x = event.getX();
                newEvent.y = event.getY();
                newEvent.imageWidth = w;
                newEvent.imageHeight = h;

                if (controller.effectHost.isMirrored()) {
                    newEvent.x = w - event.getX();
                }
            }

            // Touches outside the mapped image bounds are rejected.
            if (newEvent.x > newEvent.imageWidth || newEvent.x < 0 || newEvent.y > newEvent.imageHeight || newEvent.y < 0)
                return false;

            // The down point is recorded on ACTION_DOWN and carried in every later event, so each
            // event knows where its gesture started.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                downX = newEvent.x;
                downY = newEvent.y;
                effect.onTouchDown();
            }

            newEvent.downX = downX;
            newEvent.downY = downY;

            return effect.onTouch(newEvent);
        }
    }
}
