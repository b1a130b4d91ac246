// Stand-in for EMI's EmiPlugin (host, not rebuilt).
package dev.emi.emi.api;

public interface EmiPlugin {
    void register(EmiRegistry registry);
}
