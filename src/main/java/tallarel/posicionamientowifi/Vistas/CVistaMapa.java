package tallarel.posicionamientowifi.Vistas;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.Vector;

import tallarel.posicionamientowifi.Definiciones.CDatoMapa;
import tallarel.posicionamientowifi.Definiciones.CInfoPosicionWifi;

/**
 * @class CVistaMapa
 * Clase que servirá para dibujar el mapa seleccionado y las acciones sobre la pantalla
 */
public class CVistaMapa extends View {
    float m_anchoMapa = -1, m_altoMapa = -1;
    int m_xMapa = 0, m_yMapa = 0;
    double m_factorDivision = 0;            // Posiciones escalado mapa
    boolean m_bEnableSelection = false;     // Para incluir la posiblidad de seleccionar la posición o no
    CDatoMapa m_datosMapa;
    /**
     * Drawing copies rebuilt by SetDatosMapa; scaling rewrites their positions in place.
     */
    Vector<CVistaDepartamento> m_vVistaDepartamento = new Vector<CVistaDepartamento>();
    boolean m_bDibujadoMapa = false;
    int m_departamentoSeleccionado = -1;
    float m_posXPulsado = -1, m_posYPulsado = -1;

    public CVistaMapa(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Carga los datos del mapa y almacena si se puede seleccionar o no el mapa
     * @param datos         Datos del mapa
     * @param enableSelection  Habilitar opción selección de punto
     */
    public void SetDatosMapa(CDatoMapa datos, boolean enableSelection){
        // Resetting the flag makes the next onDraw recompute the scaling. The views are rebuilt
        // from the map data first, so positions already scaled for the previous map are not scaled
        // again, and the bounds and offsets start over.
        m_datosMapa = datos;
        m_bDibujadoMapa = false;
        m_anchoMapa = -1; m_altoMapa = -1;
        m_xMapa = 0; m_yMapa = 0;
        m_bEnableSelection = enableSelection;

        // Para realizar su copia
        m_vVistaDepartamento.clear();
        for (int i=0; i < m_datosMapa.GetDatosDepartamentos().size(); i++){
            CVistaDepartamento dato = new CVistaDepartamento(this, m_datosMapa.GetDatosDepartamentos().elementAt(i));
            m_vVistaDepartamento.add(dato);
        }

    }

    /**
     * Requests a full redraw; onDraw then draws the map.
     */
    public void DibujarMapaCompleto(){
        postInvalidate();
    }

    /**
     * @fn onDraw
     * Rutina del evento de redibujado, llamada cada vez que se dibuja la vista
     * @param canvas        Objeto canvas para dibujar sobre éste
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (m_vVistaDepartamento != null){

            // Scaling runs once per SetDatosMapa because it changes department positions in place;
            // a second pass would shift and scale them again.
            if (!m_bDibujadoMapa) {
                // Calcular escalado en función del tamaño de la pantalla y los valores iniciales
                CalcularFactorAjustePantalla();

                m_bDibujadoMapa = true;
            }

            DibujarMapa(canvas);
        }
    }

    private void DibujarMapa(Canvas canvas){
        Paint p = new Paint();
        p.setStrokeWidth(9);
        p.setColor(Color.BLACK);
        p.setStyle(Paint.Style.STROKE);
        for (int i=0; i < m_vVistaDepartamento.size(); i++){
            m_vVistaDepartamento.elementAt(i).DibujarDepartamento(canvas);
        }

        // Dibujar rectángulo de contorno del mapa
        canvas.drawRect(m_xMapa,m_yMapa, m_xMapa+m_anchoMapa, m_yMapa+m_altoMapa, p);
    }

    private void CalcularFactorAjustePantalla() {
        /***********************************************************************************************
         * ESCALADO MAPA Y POSICIONES
         **********************************************************************************************/
        int anchoPantalla = getWidth();
        int altoPantalla = getHeight();
        double factorAltoCanvas, factorAnchoCanvas;
        int PosInicioX, PosInicioY;

        // Invertir las coordenadas Y
        for (int i = 0; i < m_vVistaDepartamento.size(); i++) {
            CVistaDepartamento departamento = m_vVistaDepartamento.elementAt(i);
            int posY = m_vVistaDepartamento.elementAt(i).PosY();
            departamento.PosY(altoPantalla - (m_vVistaDepartamento.elementAt(i).Alto() + posY));
        }

        // Calcular la posición inicial del mapa
        PosInicioX = anchoPantalla;
        PosInicioY = altoPantalla;
        for (int i = 0; i < m_vVistaDepartamento.size(); i++) {
            if (m_vVistaDepartamento.elementAt(i).PosX() < PosInicioX)
                PosInicioX = m_vVistaDepartamento.elementAt(i).PosX();
            if (m_vVistaDepartamento.elementAt(i).PosY() < PosInicioY)
                PosInicioY = m_vVistaDepartamento.elementAt(i).PosY();
        }

        // Situar todos los departamentos desde el punto inicial posición 0,0
        for (int i = 0; i < m_vVistaDepartamento.size(); i++) {
            m_vVistaDepartamento.elementAt(i).PosX(m_vVistaDepartamento.elementAt(i).PosX() - PosInicioX);
            m_vVistaDepartamento.elementAt(i).PosY(m_vVistaDepartamento.elementAt(i).PosY() - PosInicioY);
        }

        // Ahora se vuelven a calcular los nuevos máximos
        int anchoProvisionalCanvas = 0;
        int altoProvisionalCanvas = 0;
        for (int i = 0; i < m_vVistaDepartamento.size(); i++) {
            if (m_vVistaDepartamento.elementAt(i).PosX() + m_vVistaDepartamento.elementAt(i).Ancho() > anchoProvisionalCanvas)
                anchoProvisionalCanvas = m_vVistaDepartamento.elementAt(i).PosX() + m_vVistaDepartamento.elementAt(i).Ancho();
            if (m_vVistaDepartamento.elementAt(i).PosY() + m_vVistaDepartamento.elementAt(i).Alto() > altoProvisionalCanvas)
                altoProvisionalCanvas = m_vVistaDepartamento.elementAt(i).PosY() + m_vVistaDepartamento.elementAt(i).Alto();
        }

        // Ahora se calcula el factor de escalado para ajustar a la pantalla
        factorAltoCanvas = (double) altoPantalla / altoProvisionalCanvas;
        factorAnchoCanvas = (double) anchoPantalla / anchoProvisionalCanvas;

        // The smaller factor keeps the aspect ratio and makes both sides fit. A 1080x1920 screen
        // and a 540x480 map give 2.0 and 4.0, so 2.0 is used and the map becomes 1080x960.
        if (factorAltoCanvas < factorAnchoCanvas)
            m_factorDivision = factorAltoCanvas;
        else
            m_factorDivision = factorAnchoCanvas;

        // Ahora escalamos todos los parámetros con esta magnitud para que quepa en pantalla
        for (int i = 0; i < m_vVistaDepartamento.size(); i++) {
            // The int casts truncate each value, so edges can move by up to a pixel.
            m_vVistaDepartamento.elementAt(i).PosX((int) (m_vVistaDepartamento.elementAt(i).PosX() * m_factorDivision));
            m_vVistaDepartamento.elementAt(i).PosY((int) (m_vVistaDepartamento.elementAt(i).PosY() * m_factorDivision));
            m_vVistaDepartamento.elementAt(i).Alto((int) (m_vVistaDepartamento.elementAt(i).Alto() * m_factorDivision));
            m_vVistaDepartamento.elementAt(i).Ancho((int) (m_vVistaDepartamento.elementAt(i).Ancho() * m_factorDivision));

            // Ahora sí se actualizan los valores reales
            if (m_vVistaDepartamento.elementAt(i).PosX() + m_vVistaDepartamento.elementAt(i).Ancho() > m_anchoMapa) {
                m_anchoMapa = m_vVistaDepartamento.elementAt(i).PosX() + m_vVistaDepartamento.elementAt(i).Ancho();
            }
            if (m_vVistaDepartamento.elementAt(i).PosY() + m_vVistaDepartamento.elementAt(i).Alto() > m_altoMapa)
                m_altoMapa = m_vVistaDepartamento.elementAt(i).PosY() + m_vVistaDepartamento.elementAt(i).Alto();
        }

        // Ahora de alinean en el canvas si su tamaño es inferior al de pantalla
        if (m_anchoMapa < anchoPantalla) {
            m_xMapa = (int) (anchoPantalla - m_anchoMapa) / 2;
            for (int i = 0; i < m_vVistaDepartamento.size(); i++) {
                m_vVistaDepartamento.elementAt(i).PosX(m_vVistaDepartamento.elementAt(i).PosX() + m_xMapa);
            }
        }
        if (m_altoMapa < altoPantalla) {
            // Centres the leftover space. Height 1920 with a 960-high map gives m_yMapa = 480.
            m_yMapa = (int) (altoPantalla - m_altoMapa) / 2;
            for (int i = 0; i < m_vVistaDepartamento.size(); i++) {
                m_vVistaDepartamento.elementAt(i).PosY(m_vVistaDepartamento.elementAt(i).PosY() + m_yMapa);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        super.onTouchEvent(event);

        // Selection only happens when it was enabled in SetDatosMapa; the event is still consumed.
        if (m_bEnableSelection) {
            // Sale valor absoluto, lo pasamos a relativo en el grid
            m_posXPulsado = event.getX();
            m_posYPulsado = event.getY();

            m_departamentoSeleccionado = -1;
            // Every department is checked, so where edges overlap the last matching index wins; -1
            // remains when the touch is outside all of them.
            for (int i = 0; i < m_vVistaDepartamento.size(); i++){
                if (m_vVistaDepartamento.elementAt(i).PertenceADepartamento(m_posXPulsado, m_posYPulsado)){
                    m_vVistaDepartamento.elementAt(i).Seleccionado(true);
                    m_departamentoSeleccionado = i;
                } else {
                    m_vVistaDepartamento.elementAt(i).Seleccionado(false);
                }
            }

            // Measured from the map's corner and divided by the factor, the inverse of SetPosicion,
            // so the position does not depend on the view's size.
            m_posXPulsado = (float) ((m_posXPulsado - m_xMapa) / m_factorDivision);
            m_posYPulsado = (float) ((m_posYPulsado - m_yMapa) / m_factorDivision);
        }
        // Returning true keeps the rest of the gesture coming, so dragging updates the selection
        // on each move.
        return true;
    }

    /**
     * Obtiene la posición escogida sobre el mapa por el usuario con el punto exacto pulsado
     * @return valor de la posición pulsada sobre el mapa
     */
    public CInfoPosicionWifi GetPosicionSeleccionada(){
        CInfoPosicionWifi info = null;

        // Returns null when the last touch or SetPosicion hit no department.
        if ( m_departamentoSeleccionado != -1 ) {
            info = new CInfoPosicionWifi();
            info.m_posX = m_posXPulsado;
            info.m_posY = m_posYPulsado;
            info.m_nombreDepartamento = m_vVistaDepartamento.elementAt(m_departamentoSeleccionado).Nombre();
        }

        return info;
    }

    public void SetPosicion(float posX, float posY){

        // Before the first draw the factor is 0, so every position maps to 0,0.
        m_posXPulsado = (float) (posX * m_factorDivision + m_xMapa);
        m_posYPulsado = (float) (posY * m_factorDivision + m_yMapa);

        m_departamentoSeleccionado = -1;
        for (int i = 0; i < m_vVistaDepartamento.size(); i++){
            if (m_vVistaDepartamento.elementAt(i).PertenceADepartamento(m_posXPulsado, m_posYPulsado)){
                m_vVistaDepartamento.elementAt(i).Seleccionado(true);
                m_departamentoSeleccionado = i;
            } else {
                m_vVistaDepartamento.elementAt(i).Seleccionado(false);
            }
        }

        // postInvalidate requests a full redraw, done by onDraw, and may be called from any thread.
        postInvalidate();

    }
}
