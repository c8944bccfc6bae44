// Stand-in for AgentWeb (not served by Maven Central): its chrome client is the platform's WebChromeClient.
package com.just.agentweb;

public class WebChromeClient extends android.webkit.WebChromeClient {
}
