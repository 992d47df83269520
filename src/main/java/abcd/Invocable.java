/*
 * Single-method callback taking a job and arguments, returning a ProbeBuilder.
 */
package abcd;

public interface Invocable
{
    ProbeBuilder invoke(JobDefinition job, Object[] params);
}
