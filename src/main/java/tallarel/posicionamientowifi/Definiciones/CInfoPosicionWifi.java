package tallarel.posicionamientowifi.Definiciones;

import java.util.Vector;

/**
 * @class CInfoPosicionWifi
 * Clase que contiene información de posicionamiento y potencias WiFi de ese punto exacto
 */
public class CInfoPosicionWifi {
    public float            m_posX;
    public float            m_posY;
    public Vector<CInfoWifi>   m_vValoresWifi;
    public String           m_nombreDepartamento;

    /**
     * Coordinates start at -1 and the department name empty until a caller fills them.
     */
    public CInfoPosicionWifi(){
        m_posX = -1f;
        m_posY = -1f;
        m_vValoresWifi = new Vector<CInfoWifi>();
        m_nombreDepartamento = "";
    }
}
