/*
 * Declares paired setters and getters for a department's name, color, position and size; color is
 * set as a String but read as an int.
 */
package tallarel.posicionamientowifi.Definiciones;

public interface IDatoDepartamento {
    void Nombre (String nombreNuevo);
    String Nombre ();
    void Color (String colorNuevo);
    int Color();
    void PosX(int posX);
    void PosY (int posY);
    void Alto (int alto);
    void Ancho (int ancho);
    int PosX();
    int PosY();
    int Alto();
    int Ancho();
}
