package tallarel.posicionamientowifi.Definiciones;

/**
 * @class CInfoWifi
 * Clase que contiene información acerca de las redes WiFi existentes
 */
public class CInfoWifi {
    public int      m_potencia;
    public String   m_nombre;
    public String   m_mac;

    /**
     * Non-null defaults let the adapter set text without null checks.
     */
    public CInfoWifi(){
        m_potencia = 0;
        m_nombre = "";
        m_mac = "";
    }
}
