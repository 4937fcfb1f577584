// Stand-in for the Audience Network ad service (com.facebook.ads), which no registry here serves:
// it fetches and shows no ads; it only lets the screens that use them run.
package com.facebook.ads;

public interface Ad {
}
