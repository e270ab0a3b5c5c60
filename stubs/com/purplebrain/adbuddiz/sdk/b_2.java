// Stand-in for the AdBuddiz SDK: the listener of the ads that it shows.
package com.purplebrain.adbuddiz.sdk;

public interface b_2 {
    void a(c_2 error);

    void a();

    void b();

    void c();

    void d();
}
