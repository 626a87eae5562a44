// Stand-in for the ad configuration server (www.ad-config.example), which can't be had here: the JDK's
// built-in HTTP server, answering GET <path> with the bytes of <folder>/<path> (404 when there is none)
// whatever host was asked for, so that as the JVM's HTTP proxy it serves /ads/1.html.
// Run with no build: java stubs/ad-config/AdConfigServer.java [port, 8000] [folder, stubs/ad-config]
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class AdConfigServer
{
    public static void main(String[] args) throws IOException
    {
        int port = (args.length > 0) ? Integer.parseInt(args[0]) : 8000;
        Path folder = Paths.get((args.length > 1) ? args[1] : "stubs/ad-config");
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", (HttpExchange exchange) ->
        {
            Path file = folder.resolve(exchange.getRequestURI().getPath().substring(1));
            System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " -> " + file);
            if (exchange.getRequestMethod().equals("GET") && Files.isRegularFile(file))
            {
                byte[] body = Files.readAllBytes(file);
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
            }
            else
            {
                exchange.sendResponseHeaders(404, -1);
            }
            exchange.close();
        });
        server.start();
        System.out.println("Ad configuration stand-in on 127.0.0.1:" + port + ", serving " + folder);
    }
}
