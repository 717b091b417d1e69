/*
 * Declares an interface for registering callbacks, submitting requests, configuring with a scope
 * set, disconnecting and querying state.
 */
package a4;

import java.util.Set;

import L6.m_2;

public interface c_2 {
    void a(m_2 callbacks);

    boolean b();

    void c(c4.b_2 request);

    void d(c4.e_2 config, Set scopes);

    void disconnect();

    Set e();

    void f(String accountName);

    int g();

    boolean h();

    Z3.c_2[] i();

    void j();

    String k();

    boolean l();
}
