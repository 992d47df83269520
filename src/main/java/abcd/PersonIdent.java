package abcd;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/** Who made a commit or ref change, and when: "name <email> seconds +hhmm" in git's raw form. */
public class PersonIdent implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String name;

    private final String emailAddress;

    private final long when;

    private final int tzOffset;

    /** when in milliseconds since the epoch; tz in minutes east of UTC. */
    public PersonIdent(String name, String emailAddress, long when, int tz) {
        this.name = name;
        this.emailAddress = emailAddress;
        this.when = when;
        this.tzOffset = tz;
    }

    public String getName() {
        return name;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public Date getWhen() {
        return new Date(when);
    }

    /** Minutes east of UTC. */
    public int getTimeZoneOffset() {
        return tzOffset;
    }

    @Override
    public String toString() {
        final SimpleDateFormat fmt = new SimpleDateFormat("EEE MMM d HH:mm:ss yyyy Z", Locale.US);
        final String id = (tzOffset < 0 ? "GMT-" : "GMT+") + Math.abs(tzOffset) / 60 + ":"
                + String.format(Locale.US, "%02d", Math.abs(tzOffset) % 60);
        fmt.setTimeZone(TimeZone.getTimeZone(id));
        return "PersonIdent[" + name + ", " + emailAddress + ", " + fmt.format(new Date(when)) + "]";
    }

    /** As git writes it in commits and reflogs: "Name <email> seconds +hhmm". */
    public String toExternalString() {
        final int off = Math.abs(tzOffset);
        return name + " <" + emailAddress + "> " + (when / 1000) + " " + (tzOffset < 0 ? '-' : '+')
                + String.format(Locale.US, "%02d%02d", off / 60, off % 60);
    }
}
