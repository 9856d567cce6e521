package welnoTra;

/**
 * The class has no members.
 */
public class PrimzahlTabelle {

}  //  Ende PrimzahlTabelle
