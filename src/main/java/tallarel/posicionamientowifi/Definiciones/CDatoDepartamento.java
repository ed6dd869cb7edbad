package tallarel.posicionamientowifi.Definiciones;

import android.graphics.Color;

/**
 * @class CDatoDepartamento
 * Clase que contiene los datos de un departamento del mapa tal como los da el XML
 */
public class CDatoDepartamento implements IDatoDepartamento {
    String m_nombre;
    int m_color;
    int m_posX, m_posY, m_alto, m_ancho;

    /**
     * Constructor de un departamento vacío, que el lector del XML rellena
     */
    public CDatoDepartamento(){
        m_nombre = "";
        m_color = Color.BLACK;
    }

    /**
     * Constructor copia: la copia se puede reescalar sin cambiar el departamento original
     * @param dato Departamento a copiar
     */
    public CDatoDepartamento(CDatoDepartamento dato){
        m_nombre = dato.m_nombre;
        m_color = dato.m_color;
        m_posX = dato.m_posX;
        m_posY = dato.m_posY;
        m_alto = dato.m_alto;
        m_ancho = dato.m_ancho;
    }

    public void Nombre(String nombreNuevo){
        m_nombre = nombreNuevo;
    }

    public String Nombre(){
        return m_nombre;
    }

    /**
     * @fn Color
     * Almacena el color dado como texto, por ejemplo "#FF0000"; un texto no válido lanza IllegalArgumentException
     * @param colorNuevo Color en texto
     */
    public void Color(String colorNuevo){
        m_color = Color.parseColor(colorNuevo);
    }

    public int Color(){
        return m_color;
    }

    public void PosX(int posX){
        m_posX = posX;
    }

    public void PosY(int posY){
        m_posY = posY;
    }

    public void Alto(int alto){
        m_alto = alto;
    }

    public void Ancho(int ancho){
        m_ancho = ancho;
    }

    public int PosX(){
        return m_posX;
    }

    public int PosY(){
        return m_posY;
    }

    public int Alto(){
        return m_alto;
    }

    public int Ancho(){
        return m_ancho;
    }
}
