// Stand-in for the host IDE's transaction token.
package oracle.bali.xml.share;

import java.util.ArrayList;
import java.util.List;

/**
 * Shared by the models taking part in one user edit; dispatched once by its owner to commit or abandon
 * what the participants did.
 */
public class TransactionToken {
    /** Something that did work under the token and must commit or abandon it. */
    public interface Participant {
        void transactionDispatched(TransactionToken token, boolean commit);
    }

    private Object _owner;
    private String _name;
    private final List<Participant> _participants = new ArrayList<>();
    private boolean _dispatched;

    public TransactionToken() {
    }

    public TransactionToken(String name) {
        _name = name;
    }

    public synchronized boolean setOwnerIfUnset(Object owner) {
        if (_owner != null) {
            return false;
        }
        _owner = owner;
        return true;
    }

    public synchronized boolean setNameIfUnset(String name) {
        if (_name != null) {
            return false;
        }
        _name = name;
        return true;
    }

    public synchronized Object getOwner() {
        return _owner;
    }

    public synchronized void addParticipant(Participant participant) {
        if (!_participants.contains(participant)) {
            _participants.add(participant);
        }
    }

    /**
     * Commits (commit true) or abandons the work of every participant. Only the owner (anyone while
     * no owner is set) can dispatch, and only once; returns whether this call dispatched.
     */
    public boolean dispatch(Object owner, boolean commit) {
        List<Participant> participants;
        synchronized (this) {
            if (_dispatched || (_owner != null && owner != _owner)) {
                return false;
            }
            _dispatched = true;
            participants = new ArrayList<>(_participants);
            _participants.clear();
        }
        for (Participant participant : participants) {
            participant.transactionDispatched(this, commit);
        }
        return true;
    }

    public synchronized boolean isDispatched() {
        return _dispatched;
    }

    @Override
    public String toString() {
        return "TransactionToken[" + _name + "]";
    }
}
