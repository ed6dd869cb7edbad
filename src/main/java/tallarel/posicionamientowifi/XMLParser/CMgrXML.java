package tallarel.posicionamientowifi.XMLParser;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Vector;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import tallarel.posicionamientowifi.Definiciones.CDatoMapa;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * Manager de XMLs
 */
public class CMgrXML
{
    //--------------------------------------------------------------------------------
    // Miembros
    private Context m_contexto;
    /**
     * Holds the cached result. After a successful parse it is the very vector built by the
     * handler, and callers receive this same instance, not a copy.
     */
    private Vector<CDatoMapa> m_vDatosMapa;
    private static String NOMBRE_FICHERO = "MapasPosicionamiento.xml";
    /**
     * Set only after a parse finishes without exception. While it is false, each call reads the
     * file again, so a failed read is retried on the next call.
     */
    private boolean m_bListaCargada;
    //--------------------------------------------------------------------------------


    //--------------------------------------------------------------------------------

    /// <pre>
    ///     Pre: Recibe un contexto válido
    ///     Post: Crea el manager XML con el contexto recibido
    /// </pre>
    ////////////////////////////////////////////////////////////////////////////////////
    public CMgrXML(Context contexto)
    {
        m_contexto = contexto;
        m_vDatosMapa = new Vector<CDatoMapa>();
        m_bListaCargada = false;
    }
    //--------------------------------------------------------------------------------


    //--------------------------------------------------------------------------------

    /// <pre>
    ///     Post: DEVUELVE los datos leidos del XML. Si hay un error, devuelve
    ///          el vector vacío.
    /// </pre>
    //////////////////////////////////////////////////////////////////////////////////////
    public Vector<CDatoMapa> GetDatosMapas()
    {
        // Any exception returns the empty cached vector instead of propagating: a missing file,
        // malformed XML, or a non-numeric coordinate. The flag stays false in that case.
        Vector<CDatoMapa> vRet;
        InputStream streamEntrada = null;
        try
        {
            //Si no cargamos la lista ya, la leemos del fichero
            if(!m_bListaCargada)
            {
                //Cargamos el documento
                // The path is the app's external files directory for type "xml", then
                // PosicionamientoWifi, then MapasPosicionamiento.xml.
                File fichero = new File(m_contexto.getExternalFilesDir("xml") + File.separator + "PosicionamientoWifi" + File.separator + NOMBRE_FICHERO);
                streamEntrada = new FileInputStream(fichero);

                //Creamos el parser de SAX
                SAXParserFactory fabrica = SAXParserFactory.newInstance();
                // CManejadorXML compara nombres locales, que solo se rellenan con espacios de nombres
                fabrica.setNamespaceAware(true);

                //Creamos el SAX Parser
                SAXParser parser = fabrica.newSAXParser();

                //Obtenemos el XML Reader
                XMLReader lector = parser.getXMLReader();

                //No resolvemos entidades externas
                lector.setFeature("http://xml.org/sax/features/external-general-entities", false);
                // With both entity features off, the reader does not load files or URLs named by
                // entity declarations in the document.
                lector.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

                //Creamos la clase que maneja el fichero XML
                CManejadorXML manejadorXML = new CManejadorXML();

                //La establecemos como manejadora
                lector.setContentHandler(manejadorXML);

                //Parseamos
                lector.parse(new InputSource(streamEntrada));

                //Obtenemos los datos leidos
                m_vDatosMapa = manejadorXML.GetDatosLeidos();

                //Marcamos la lista como cargada
                m_bListaCargada = true;


            }
            //Devolvemos el vector cargado
            vRet = m_vDatosMapa;

        }
        catch (Exception e)
        {
            //Limpiamos la lista de salida
            m_vDatosMapa.clear();

            //Asignamos el vector de devolución
            vRet = m_vDatosMapa;
        }
        finally
        {
            //Cerramos el fichero, se haya leido o no
            try
            {
                if (streamEntrada != null)
                    streamEntrada.close();
            }
            catch (Exception e)
            {
            }
        }


        //Devolvemos el vector
        return vRet;
    }
    //--------------------------------------------------------------------------------
}
// Fin de  CMgrXML
//--------------------------------------------------------------------------------------
