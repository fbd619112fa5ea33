package au.com.torrevo.mx.data;

/**
 * Holds only a log tag; the ORM table classes are separate types.
 */
public class MxORM {

    private static final String logTag = MxORM.class.getSimpleName();
}
