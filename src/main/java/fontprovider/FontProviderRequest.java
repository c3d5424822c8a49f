package fontprovider;

import java.util.List;

/**
 * What a font provider is asked for: its authority and package, the query, and the certificate
 * sets the provider must be signed with.
 */
public final class FontProviderRequest {
    public final String providerAuthority;
    public final String providerPackage;
    public final String query;
    public final List<List<byte[]>> certificates;

    public FontProviderRequest(String providerAuthority, String providerPackage, String query, List<List<byte[]>> certificates) {
        this.providerAuthority = providerAuthority;
        this.providerPackage = providerPackage;
        this.query = query;
        this.certificates = certificates;
    }
}
