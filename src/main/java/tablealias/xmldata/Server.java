/*
 * Holds a JDBC URL, user and password; ConnectionManager.getDefaultServer fills one from system
 * properties, and getConnection passes all three to DriverManager.
 */
package tablealias.xmldata;

/**
 * What a JDBC connection to one database server needs.
 */
public class Server {

    private String url;
    private String user;
    private String password;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
