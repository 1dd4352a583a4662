/*
 * Holds shared static strings: a key named Depth and one description text for each severity level,
 * from normal up to disaster.
 */
package br.gov.tordetra.arvoreGrafica;

public class Defines {

    public static String DEPTH = "Depth";


    public static String DESCRIPTION_NORMAL = "Severidade Normal:\n" +
    "Serviço está funcionando\n" +
    "Normalmente ";

    public static String DESCRIPTION_INFO = "";
    public static String DESCRIPTION_ALERT = "";
    public static String DESCRIPTION_AVERAGE = "";
    public static String DESCRIPTION_HIGH = "";
    public static String DESCRIPTION_DESASTER = "";

}
