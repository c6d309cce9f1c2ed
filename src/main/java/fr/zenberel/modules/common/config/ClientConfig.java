package fr.zenberel.modules.common.config;

/**
 * The client's build-time choices that each module's BuildConfig names.
 */
public final class ClientConfig {

    private ClientConfig() {
    }

    public enum CustomerType {
        MOUNTAIN
    }

    public enum DistanceUnit {
        METRIC
    }

    public enum TemperatureUnit {
        CELSIUS
    }

    public enum ResortArea {
        EU
    }
}
