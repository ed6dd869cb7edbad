package tallarel.posicionamientowifi.Definiciones;

import java.util.Vector;

/**
 * @class CDatoMapa
 * Clase que contiene todos los datos que definen el mapa
 */
public class CDatoMapa {
    String m_nombreMapa;
    Vector<CDatoDepartamento> m_vDepartamentos;

    /**
     * Constructor que almacena el nombre del mapa e inicializa los departamentos correspondientes
     * @param nombre Nombre del mapa a insertar
     */
    public CDatoMapa(String nombre){
        m_nombreMapa = nombre;
        m_vDepartamentos = new Vector<>();
    }

    /**
     * @fn SetDatosDepartamentos
     * Almacena la referencia a los departamentos del mapa
     * @param vectorDatos Referencia asociada a los departamentos que conforman el mapa
     */
    public void SetDatosDepartamentos(Vector<CDatoDepartamento> vectorDatos){
        // The caller's vector itself is stored, so later additions through this map also land in
        // that vector and the other way round.
        m_vDepartamentos = vectorDatos;
    }

    /**
     * @fn AniadirDatosDepartamento
     * Asocia nuevos departamentos al mapa
     * @param vectorDatos Vector de nuevos departamentos
     */
    public void AniadirDatosDepartamento (Vector<CDatoDepartamento> vectorDatos){
        // Appends in order with no duplicate check; a null vector throws.
        for(int i = 0; i < vectorDatos.size(); i++)
            m_vDepartamentos.add(vectorDatos.elementAt(i));
    }

    /**
     * @fn Nombre
     * Se almacena el nombre del mapa deseado
     * @param nombre Nombre para el nuevo mapa
     */
    public void Nombre(String nombre){
        m_nombreMapa = nombre;
    }

    /**
     * @fn Nombre
     * Devuelve el nombre del mapa creado
     * @return Nombre del mapa a devolver
     */
    public String Nombre(){
        return m_nombreMapa;
    }

    /**
     * @fn AniadirDatosDepartamento
     * Actualiza la referencia a los departamentos creados ampliados con el nuevo recibido
     * @param dato Referencia al nuevo departamento generado
     */
    public void AniadirDatosDepartamento(CDatoDepartamento dato){
        // Adds to the same vector that GetDatosDepartamentos returns.
        m_vDepartamentos.add(dato);
    }

    /**
     * @fn GetDatosDepartamentos
     * Devuelve la referencia a los departamentos creados
     * @return Referencia al los datos de todos los departamentos
     */
    public Vector<CDatoDepartamento> GetDatosDepartamentos(){
        // Returns the live vector, not a copy; CVistaMapa reads it to build its drawing list, so
        // changes here reach the next SetDatosMapa.
        return m_vDepartamentos;
    }
}
