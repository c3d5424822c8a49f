package app.session;

/** The quote rights of the logged-in user: primary-market and extended-market access. */
public final class AccessRights {
    public boolean primaryAccess;
    public boolean extendedAccess;
}
