/*
 * Node created with mode 0700, which gives read, write and execute permission to its owner only.
 */
package DalroVel;

public class OwnerOnlyFile extends NodeBase {
    public OwnerOnlyFile(Object first,
                         Object second) {
        super(first, second, 1);
        setMode(0700);
    }

}
