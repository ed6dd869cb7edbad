package tallarel.posicionamientowifi.Vistas;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import tallarel.posicionamientowifi.Definiciones.CDatoDepartamento;
import tallarel.posicionamientowifi.Definiciones.IDatoDepartamento;

/**
 * @class CVistaDepartamento
 * Sobrecarga para el dato almacenado de un departamento para poder dibujarlo y seleccionarlo
 */
public class CVistaDepartamento extends CDatoDepartamento implements  IDatoDepartamento {
    /**
     * Positions read through the getters are in view pixels once CVistaMapa has scaled them.
     */
    private View m_view;
    private boolean m_bSeleccionado;

    /**
     * Constructor que guarda referencia a un dato de departamento y también a la vista sobre la que se dibujará
     * @param view      Referencia a la vista donde se va a dibujar
     * @param dato      Valor del dato de departamento
     */
    public CVistaDepartamento(View view, CDatoDepartamento dato){
        super (dato);
        m_view = view;
        m_bSeleccionado = false;
    }

    /**
     * @fn Seleccionado
     * Asigna valor de Seleccionado al sobrecargado
     * @param sel valor de seleccionado o no
     */
    public void Seleccionado (boolean sel){
        m_bSeleccionado = sel;
    }

    /**
     * Obtener valor de Seleccionado del sobrecargado
     * @return  valor de Seleccionado
     */
    public boolean Seleccionado(){
        return m_bSeleccionado;
    }

    /**
     * @fn DibujarDepartamento
     * Dibuja el departamento sobre el canvas desplegado en la pantalla
     * @param canvas    Objeto de tipo canvas sobre el que se va a desplegar el departamento
     */
    public void DibujarDepartamento(Canvas canvas){
        Paint p = new Paint();
        // The stroke width only affects the outline lines.
        p.setStrokeWidth(3);
        p.setColor(Color());

        canvas.save();
        // Unselected departments are drawn as four edges; the selected one is filled, since a new
        // Paint uses the fill style by default.
        if (m_bSeleccionado == false) {
            // Se diujan las lineas del dpartamento
            canvas.drawLine(PosX(), PosY(), PosX() + Ancho(), PosY(), p);
            canvas.drawLine(PosX(), PosY(), PosX(), PosY() + Alto(), p);
            canvas.drawLine(PosX() + Ancho(), PosY() + Alto(), PosX(), PosY() + Alto(), p);
            canvas.drawLine(PosX() + Ancho(), PosY(), PosX() + Ancho(), PosY() + Alto(), p);
        } else {
            // Es departamento a dibujar es el seleccionado
            canvas.drawRect(PosX(), PosY(), PosX() + Ancho(), PosY() + Alto(), p);
        }
        canvas.restore();

        // postInvalidate may be called from any thread and marks only this department's rectangle
        // for redraw.
        m_view.postInvalidate(PosX(), PosY(), PosX() + Ancho(), PosY() + Alto());
    }

    /**
     * Same area as DibujarDepartamento marks, without drawing.
     */
    public void Invalidate(){
        m_view.postInvalidate(PosX(), PosY(), PosX() + Ancho(), PosY() + Alto());
    }

    public boolean PertenceADepartamento(float posX, float posY){
        boolean bPertenece = false;
        // Edges count as inside, so a point on a shared wall matches both neighbours.
        if ( (posX>=PosX()) && (posX<=PosX()+Ancho()) && (posY>=PosY()) && (posY<=PosY()+Alto()) )
            bPertenece = true;
        return bPertenece;
    }
}
