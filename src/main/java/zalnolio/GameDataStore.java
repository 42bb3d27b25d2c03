/*
 * Saves and restores the highest level reached and 100 per-level star counts as one record in the
 * "snakeData1" record store. The constructor loads at once. loadData reads record 1 when the store
 * has records; otherwise it zeroes the fields and calls saveData to create the record. saveData
 * sets firstSave from the record count before writeRecord reads it, which chooses between adding a
 * record and overwriting record 1. Exceptions are caught and ignored, so a failed read leaves the
 * fields as they were.
 */
package zalnolio;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreNotFoundException;

final class GameDataStore 
{
        int highestLevel;
	/** Array's Level blocks */
	int levelStars[] = new int[100];
        private boolean firstSave;
             
GameDataStore()
{
   this.loadData();
}
/**Serializes the highest level and the level stars into a byte array*/


private int index;
/**
 * Writes highestLevel and then every levelStars entry as 4-byte big-endian ints, so a full buffer
 * is 4 + 100 × 4 = 404 bytes. If writing fails, null is returned.
 */
private byte[] serialize()
	{
		byte[]buffer = null;
		ByteArrayOutputStream baos = null;
		DataOutputStream dos = null;
		try
    		{
                baos = new ByteArrayOutputStream();
                dos = new DataOutputStream(baos);
                dos.writeInt(highestLevel);
                for(index = 0; index < levelStars.length; index++)
                {
        	        dos.writeInt(levelStars[index]);
                }
	        buffer = baos.toByteArray();
            }
   	
            catch(Exception e)
            {
            }
	
            finally
            {
		try
                {
                    dos.close();
                }
    		catch(Exception e)
                {
    			
                }
		try
                {
                	baos.close();
                }
		catch(Exception e)
                {
                }
            }
        return buffer;
    }

private void writeRecord(RecordStore rs, byte[]data, int record)
{
    try
    {       
        // An empty store gets its first record through addRecord, which numbers it 1, the id that
        // the later reads and overwrites use.
        if( firstSave )
        {
    		rs.addRecord(data, 0, data.length);
        }
        else
        {
    		rs.setRecord(1, data, 0, data.length);
        }
        
    }
    catch(RecordStoreNotFoundException rsnfe)
    {
    }
    catch(Exception e)
    {
    }        
}

/**Saves the highest level and the level stars to the record store*/
public final void saveData()
{         
    try
    {
        RecordStore rs =RecordStore.openRecordStore("snakeData1",true);
	int count = rs.getNumRecords();
	if(count <= 0)
	{   	
            firstSave = true;
            System.out.println("count if----------"+count);
	}
	else
	{
            System.out.println("count else----------"+count);
            firstSave = false;
	}
	byte []data = serialize();
	writeRecord(rs, data, 1);
	rs.closeRecordStore();
    }
    catch(Exception e)
    {
    }
}

public final void loadData()
{
    System.out.println("readParamsFromDB");
    try
    {
       DataInputStream dis;
       RecordStore rs =RecordStore.openRecordStore("snakeData1",true);
       if(rs.getNumRecords() > 0)
       {
           byte []data = rs.getRecord(1);
           dis = null;
           try
           {
               dis = new DataInputStream(new ByteArrayInputStream(data));
               highestLevel =dis.readInt();
           
               // Reads the values back in the same order serialize wrote them. A record shorter
               // than 404 bytes ends in an exception partway through, keeping the entries already
               // read.
               for(index = 0; index < levelStars.length; index++)
        	{
	                levelStars[index] = dis.readInt();
                }
           }
           catch(Exception e)
           {
           }
           finally
           {
               try
               {
               dis.close();
               }
               catch(Exception e)
               {
        	
               }
           }          
           rs.closeRecordStore();  
       } 
       else
       {
           rs.closeRecordStore();  
           highestLevel=0;
           for(index = 0; index < levelStars.length; index++)
           {
              levelStars[index] = 0;
           }
        // The store now has zero records when opened, so saveData takes the add path and stores
        // the zeroed values.
        saveData();
       }
    }
   catch(Exception e)
   {
   }
    
}
}
