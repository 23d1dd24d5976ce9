// Stand-in for comScore's Configuration (not served by any registry here): takes the settings it is given.
package com.comscore;

import java.util.ArrayList;
import java.util.List;

public class Configuration {

    private final List<PublisherConfiguration> clients = new ArrayList<>();

    Configuration() {
    }

    public void addClient(PublisherConfiguration client) {
        clients.add(client);
    }

    public void enableImplementationValidationMode() {
    }

    public void setUsagePropertiesAutoUpdateMode(int mode) {
    }
}
