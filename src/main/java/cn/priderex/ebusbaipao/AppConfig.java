package cn.priderex.ebusbaipao;

/**
 * Server addresses. The address comes from the system property "ebus.base.url" (default: a
 * stand-in server on this machine) and always ends with "/".
 */
public class AppConfig {
    /**
     * Read once; switchEnvironment is the only shown code that changes the address after start-up.
     */
    private static final String DEFAULT_URL = "http://localhost:8080/";

    public static String BASE_URL = System.getProperty("ebus.base.url", DEFAULT_URL);
    /**
     * Mirror of BASE_URL. switchEnvironment keeps the two equal, so any other write must set both.
     */
    public static String baseUrl = BASE_URL;
    /** UnionPay mode: "00" production, "01" test. */
    public static String CHANNEL_CODE = "01";

    /**
     * Switches to the server of the given environment ("develop", "develop1" or "product"), read
     * from the property "ebus.base.url.&lt;environment&gt;", else the default address.
     */
    public static void switchEnvironment(String environment) {
        // Lookup order: the environment's own property, then "ebus.base.url", then the default.
        BASE_URL = System.getProperty("ebus.base.url." + environment, System.getProperty("ebus.base.url", DEFAULT_URL));
        baseUrl = BASE_URL;
    }
}
