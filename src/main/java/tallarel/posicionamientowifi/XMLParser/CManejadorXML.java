package tallarel.posicionamientowifi.XMLParser;

import java.util.Vector;

import tallarel.posicionamientowifi.Definiciones.CDatoDepartamento;
import tallarel.posicionamientowifi.Definiciones.CDatoMapa;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Clase que maneja la captura de eventos del XML
 */
public class CManejadorXML extends DefaultHandler {
    //-----------------------------------------------------------------------------------
    // Miembros

    //Cadena que lee cada vez que se le llama al characters()
    private StringBuilder m_cadena;
    // Info de cada departamento
    private CDatoDepartamento m_datoDepartamento;
    // Lista de mapas encontrados
    private Vector<CDatoMapa> m_vDatosMapas;
    // Datos de cada mapa
    private CDatoMapa m_datosMapa;
    //-----------------------------------------------------------------------------------


    //-----------------------------------------------------------------------------------

    /// <pre>
    ///     Post: DEVUELVE el listado de mapas leido del XML.
    /// </pre>
    ////////////////////////////////////////////////////////////////////////////////////////////////////
    public Vector<CDatoMapa> GetDatosLeidos()
    {
        //Devolvemos el listado
        return m_vDatosMapas;
    }
    //-----------------------------------------------------------------------------------


    //-----------------------------------------------------------------------------------

    /// <pre>
    ///     Efecto: Inicializa todo antes de empezar a procesar el XML.
    /// </pre>
    ////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    public void startDocument() throws SAXException
    {


        //Inicializamos el vector
        m_vDatosMapas = new Vector<CDatoMapa>();

        //Inicializamos la cadena
        m_cadena = new StringBuilder();



    } // startDocument

    // Fin de  startDocument()
    //-----------------------------------------------------------------------------------


    //-----------------------------------------------------------------------------------

    /// <pre>
    ///     Post: DEVUELVE void
    ///     Efecto: Evento que se lanza cada vez que se encuentra un tag de apertura.
    /// </pre>
    ///////////////////////////////////////////////////////////////////////////////////////////
    @Override
    public void startElement(String uri, String nombreLocal, String nombreCualif, Attributes attributes)
    {
        // The buffer is emptied at every opening tag, so on a closing tag it holds only the text
        // read since the most recent opening tag. For a leaf such as PosX or Color, that is
        // exactly its content. The parser may deliver one text node in several characters() calls,
        // so text is appended rather than assigned. Surrounding whitespace is kept: a value
        // written as "<PosX> 12 </PosX>" reaches Integer.parseInt with its spaces and throws
        // NumberFormatException. The manager catches that and returns an empty list. The leaf tags
        // write into the current department, and a department is added to the current map only on
        // its closing tag. So PosX, PosY, Alto, Ancho and Color must appear inside a Departamento,
        // and each Departamento must appear inside a Mapa. A map enters the result list only on
        // its closing tag. The buffer is created in startDocument, so this handler has to be used
        // through a full parse.
        m_cadena.setLength(0);


        //Si el elemento es un mapa
        if(nombreLocal.equals("Mapa"))
        {
            //Creamos el dato mapa
            m_datosMapa = new CDatoMapa("");

            //Obtenemos el nombre del mapa
            m_datosMapa.Nombre(attributes.getValue("nombre"));

        }
        else if(nombreLocal.equals("Departamento"))
        {
            //Creamos un dato del tipo departamento
            m_datoDepartamento = new CDatoDepartamento();

            //Obtenemos el nombre
            m_datoDepartamento.Nombre(attributes.getValue("nombre"));
        }

    } // startElement()

    // Fin de startElement()
    //-----------------------------------------------------------------------------------


    //-----------------------------------------------------------------------------------

    /// <pre>
    ///     Post: DEVUELVE void
    ///     Efecto: Evento que lee la cadena de texto de un elemento del XML.
    /// </pre>
    //////////////////////////////////////////////////////////////////////////////////////////
    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        //Añadimos a la cadena lo que leemos del XML
        m_cadena.append(ch, start, length);

    } // characters()

    // Fin de characters()
    //-----------------------------------------------------------------------------------


    //-----------------------------------------------------------------------------------

    /// <pre>
    ///     Post: DEVUELVE void
    ///     Efecto: Evento que se llama tras encontrase un tag de cierre.
    /// </pre>
    //////////////////////////////////////////////////////////////////////////////////////////
    @Override
    public void endElement(String uri, String nombreLocal, String nombreCualif) throws SAXException
    {

        //Si el elemento leido es la posicion X
        if(nombreLocal.equals("PosX"))
            m_datoDepartamento.PosX(Integer.parseInt(m_cadena.toString()));
        //Si el elemento leido es la posicion Y
        else if(nombreLocal.equals("PosY"))
            m_datoDepartamento.PosY(Integer.parseInt(m_cadena.toString()));
        //Si el elemento leido es Alto
        else if(nombreLocal.equals("Alto"))
            m_datoDepartamento.Alto(Integer.parseInt(m_cadena.toString()));
        //Si el elemento leido es Ancho
        else if(nombreLocal.equals("Ancho"))
            m_datoDepartamento.Ancho(Integer.parseInt(m_cadena.toString()));
        //Si el elemento leido es Color
        else if(nombreLocal.equals("Color"))
            m_datoDepartamento.Color(m_cadena.toString());
        //Si el elemento es Departamento
        else if(nombreLocal.equals("Departamento"))
        {
            //Añadimos el departamento que acabamos de leer
            m_datosMapa.GetDatosDepartamentos().add(m_datoDepartamento);
        }
        else if(nombreLocal.equals("Mapa"))
        {
            //Añadimos a la lista el mapa que acabamos de leer
            m_vDatosMapas.add(m_datosMapa);
        }

    } // endElement()

    // Fin de endElement()
    //-----------------------------------------------------------------------------------


    //-----------------------------------------------------------------------------------

    /// <pre>
    ///     Efecto: Evento llamado tras finalizar de leer todo el documento
    /// </pre>
    ////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    public void endDocument() throws SAXException {


    } // endDocument()

}
// Fin de CManejadorXML
//-----------------------------------------------------------------------------------------------------
