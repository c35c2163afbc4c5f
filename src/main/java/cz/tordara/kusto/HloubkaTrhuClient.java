/*
 * Command-line check that connects a market-depth client to one local RMI endpoint and prints the
 * result for five fixed ticker ids.
 */
package cz.tordara.kusto;

import com.google.common.collect.Lists;

import cz.tordara.kusto.client.HloubkaTrhuProviderClient;
import cz.tordara.kusto.domain.TickerId;

import org.apache.log4j.BasicConfigurator;

public class HloubkaTrhuClient {
    private static final String SERVICE_URL = "rmi://localhost:15099/HloubkaTrhuProviderRmi";

    public static void main(String[] args) {
        BasicConfigurator.configure();
        // The client takes a list of service URLs. Here it holds a single one.
        HloubkaTrhuProviderClient client = new HloubkaTrhuProviderClient(
            Lists.newArrayList(SERVICE_URL));
        System.out.println("RMS: " + client.getHloubkaTrhu(TickerId.create(11392L, 2)));
        System.out.println("BCPP: " + client.getHloubkaTrhu(TickerId.create(11392L, 10)));
        System.out.println("SPAD: " + client.getHloubkaTrhu(TickerId.create(11392L, 13)));
        System.out.println("Other: " + client.getHloubkaTrhu(TickerId.create(11392L, 12)));
        // Asks for a different id with the same second argument as the first query, so the printed
        // result shows how the service answers that id.
        System.out.println("Other: " + client.getHloubkaTrhu(TickerId.create(999L, 2)));
    }
}
