package j$.time.temporal;

/** An amount of time, such as a Duration. */
public interface TemporalAmount {
}
